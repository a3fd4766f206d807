// Stand-in for Minecraft's InGameHud (class_329): draws each HUD part as text; holds the action-bar message and the chat.
package net.minecraft;

/**
 * Each HUD part becomes one text line, stacked 10 pixels apart; unlike the game, the scoreboard,
 * player list, title and boss bar are drawn even when none is shown.
 */
public class class_329 {
    private final class_310 client;
    private final class_338 chatHud = new class_338();
    private final class_266 objective = new class_266();
    private class_2561 overlayMessage;

    public class_329(class_310 client) {
        this.client = client;
    }

    public class_338 method_1743() {
        return chatHud;
    }

    /**
     * Takes no tint flag, unlike the game's, and also prints the message.
     */
    public void setOverlayMessage(class_2561 message) {
        overlayMessage = message;
        System.out.println("[Action bar] " + message.getString());
    }

    public class_2561 overlayMessage() {
        return overlayMessage;
    }

    public void render(class_332 context, class_9779 tickCounter) {
        method_55803(context, tickCounter);
        method_55802(context, tickCounter);
        method_55804(context, tickCounter);
        method_70837(context, tickCounter);
        method_55800(context, tickCounter);
        method_55801(context, tickCounter);
        method_70839(context, false);
        method_1749(context);
        method_1765(context, tickCounter);
    }

    private void method_55803(class_332 context, class_9779 tickCounter) {
        method_1757(context, objective);
    }

    private void method_1757(class_332 context, class_266 objective) {
        draw(context, "Scoreboard");
    }

    private void method_55802(class_332 context, class_9779 tickCounter) {
        for (class_2561 message : chatHud.messages) draw(context, message.getString());
    }

    private void method_55804(class_332 context, class_9779 tickCounter) {
        draw(context, "Player list");
    }

    private void method_70837(class_332 context, class_9779 tickCounter) {
        draw(context, "Boss bar");
    }

    private void method_55800(class_332 context, class_9779 tickCounter) {
        if (overlayMessage != null) draw(context, overlayMessage.getString());
    }

    private void method_55801(class_332 context, class_9779 tickCounter) {
        draw(context, "Title");
    }

    private void method_70839(class_332 context, boolean defer) {
        draw(context, "Subtitles");
    }

    private void method_1749(class_332 context) {
        draw(context, "Held item");
    }

    private void method_1765(class_332 context, class_9779 tickCounter) {
        draw(context, "Status effects");
    }

    private void draw(class_332 context, String text) {
        context.method_25303(client.field_1772, text, 2, 2 + context.drawn.size() * 10, 0xFFFFFFFF);
    }
}
