// Stand-in for Minecraft's MinecraftClient (class_310): the one client with its screen, world, player, HUD and keyboard.
package net.minecraft;

import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public class class_310 {
    private static class_310 instance;

    public class_437 field_1755;
    public class_638 field_1687;
    public class_746 field_1724;
    public final class_761 field_1769 = new class_761();
    public final class_327 field_1772 = new class_327();
    public final class_329 field_1705 = new class_329(this);
    public final class_309 field_1774 = new class_309(this);
    public int itemUses;
    public int resourceReloads;
    private final class_1041 window = new class_1041();
    private final class_3283 resourcePackManager = new class_3283();
    private class_634 networkHandler;
    private class_1132 server;

    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, window.method_4486(), window.method_4502());
    }

    public class_634 method_1562() {
        return networkHandler;
    }

    public class_1132 method_1576() {
        return server;
    }

    public class_1041 method_22683() {
        return window;
    }

    public class_3283 method_1520() {
        return resourcePackManager;
    }

    public CompletableFuture<Void> method_1521() {
        resourceReloads++;
        System.out.println("[Resources] reloaded, packs: " + resourcePackManager.enabledIds());
        return CompletableFuture.completedFuture(null);
    }

    /** Right click: uses the item in hand. */
    public void method_1583() {
        if (field_1724 != null) itemUses++;
    }

    /** Connects to a server (null for a multiplayer one, the integrated server in singleplayer); no world yet. */
    public void connect(class_1132 server) {
        this.server = server;
        networkHandler = new class_634(this);
    }

    /** The server sent the world: the world and the player exist from now on. */
    public void joinWorld(class_638 world) {
        field_1687 = world;
        field_1724 = new class_746();
    }

    public void disconnect() {
        field_1687 = null;
        field_1724 = null;
        networkHandler = null;
        server = null;
    }

    public void tick() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }
}
