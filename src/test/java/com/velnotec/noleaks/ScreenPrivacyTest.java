/*
 * Draws F3, the HUD, chat, sky and clouds through the game's own render methods and checks which
 * texts or parts come out, per setting and with privacy on or off. The draw calls record what they
 * output in texts() or drawn. While the NoLeaks settings screen is open, F3 draws nothing at all,
 * whether privacy is on or off.
 */
package com.velnotec.noleaks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velnotec.noleaks.config.ConfigManager;
import com.velnotec.noleaks.config.NoLeaksConfig;
import com.velnotec.noleaks.gui.NoLeaksSettingsScreen;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.class_12131;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_338;
import net.minecraft.class_340;
import net.minecraft.class_4063;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_9955;
import net.minecraft.class_9975;

import org.junit.jupiter.api.Test;

/** F3, the HUD, the chat, the sky and the clouds, as the game draws them. */
class ScreenPrivacyTest {
    @Test
    void debugHudDropsLocationLinesKeepsFpsAndAllWhileSettingsAreOpen() {
        class_310 client = TestGame.start();
        class_340 debugHud = new class_340();
        class_332 context = new class_332();
        // By default, of the five lines only the fps line survives.
        debugHud.method_51745(context, f3Lines(), true);
        assertEquals(List.of("60 fps T: 120"), context.texts());

        // While the settings screen is open, F3 text and the 3D crosshair draw nothing, even with
        // privacy off.
        client.method_1507(new NoLeaksSettingsScreen(null));
        ConfigManager.get().enabled = false;
        context = new class_332();
        debugHud.method_51745(context, f3Lines(), true);
        debugHud.method_67545(new class_4184());
        assertEquals(List.of(), context.texts());
        assertEquals(List.of(), debugHud.drawn);

        // With the screen closed and privacy off, every line and the crosshair are drawn again.
        client.method_1507(null);
        debugHud.method_51745(context, f3Lines(), true);
        debugHud.method_67545(new class_4184());
        assertEquals(f3Lines(), context.texts());
        assertEquals(List.of("3D crosshair"), debugHud.drawn);
    }

    /**
     * Builds a new ArrayList on each call because the HUD can remove lines from the list it is
     * given.
     */
    private static List<String> f3Lines() {
        return new ArrayList<>(List.of("XYZ: 1.0 / 64.0 / 2.0", "Biome: minecraft:plains", "Seed: 8675309", "Dimension: minecraft:overworld", "60 fps T: 120"));
    }

    @Test
    void eachHudPartIsHiddenByItsOwnSetting() throws Exception {
        class_310 client = TestGame.start();
        // A chat line and an action-bar message are added so that those two parts have text to
        // hide.
        client.field_1705.method_1743().method_1812(class_2561.method_43470("hello"));
        client.field_1724.method_7353(class_2561.method_43470("on the action bar"), true);
        Map<String, String> parts = Map.of(
                "hideScoreboardSidebar", "Scoreboard", "hideChat", "hello", "hidePlayerListTab", "Player list",
                "hideBossBar", "Boss bar", "hideActionBarOverlayMessage", "on the action bar", "hideTitleAndSubtitle", "Title",
                "hideSubtitles", "Subtitles", "hideHeldItemTooltip", "Held item", "hideStatusEffectOverlay", "Status effects");
        NoLeaksConfig.Hud hud = ConfigManager.get().hud;
        for (String setting : parts.keySet()) {
            // Exactly one of the nine settings is true on each round and the other eight are
            // false.
            for (String other : parts.keySet()) NoLeaksConfig.Hud.class.getField(other).setBoolean(hud, other.equals(setting));
            class_332 context = new class_332();
            client.field_1705.render(context, null);
            assertFalse(context.texts().contains(parts.get(setting)), setting);
            // Each of the other eight parts still draws exactly one text, so the count is 9 - 1 =
            // 8.
            assertEquals(parts.size() - 1, context.texts().size(), setting);
        }
    }

    @Test
    void seedLikeChatMessagesAreDropped() {
        class_310 client = TestGame.start();
        class_338 chat = client.field_1705.method_1743();
        // Each of these four is caught by the seed-like filter: a seed word, a question in another
        // language, a long signed number, and "coords" followed by a nine-digit number.
        for (String message : List.of("The seed is here", "какой сид у сервера?", "try -4172144997902289642", "coords 123456789")) {
            chat.method_1812(class_2561.method_43470(message));
        }
        // Eight digits followed by a clock time are kept, and this is the only message left.
        chat.method_1812(class_2561.method_43470("meet at 12345678 at 12:30"));
        assertEquals(List.of("meet at 12345678 at 12:30"), chat.messages.stream().map(class_2561::getString).toList());

        // With the filter off, the same seed message is kept, which makes two messages.
        ConfigManager.get().hud.hideSeedLikeChatMessages = false;
        chat.method_1812(class_2561.method_43470("The seed is here"));
        assertEquals(2, chat.messages.size());
    }

    @Test
    void cloudsStarsSunMoonAndGlowAreHiddenPerSetting() {
        TestGame.start();
        class_9975 sky = new class_9975();
        class_9955 clouds = new class_9955();
        // Defaults: only the glow is drawn; stars, sun, moon and clouds are hidden.
        drawSky(sky, clouds);
        assertEquals(List.of("glow"), sky.drawn);
        assertEquals(List.of(), clouds.drawn);

        NoLeaksConfig.Visual visual = ConfigManager.get().visual;
        // Hiding the glow while showing stars and clouds brings those two back, and the sun and
        // moon stay hidden.
        visual.hideGlowingSky = true;
        visual.hideStars = false;
        visual.hideClouds = false;
        sky.drawn.clear();
        drawSky(sky, clouds);
        assertEquals(List.of("stars"), sky.drawn);
        assertEquals(List.of("clouds"), clouds.drawn);

        // With privacy off, all four sky parts are drawn.
        ConfigManager.get().enabled = false;
        sky.drawn.clear();
        drawSky(sky, clouds);
        assertEquals(List.of("stars", "sun", "moon", "glow"), sky.drawn);
    }

    /**
     * Calls each sky part's draw method once and the cloud draw once; the sky calls run in the
     * order of the expected list: stars, sun, moon, glow.
     */
    private static void drawSky(class_9975 sky, class_9955 clouds) {
        class_4587 matrices = new class_4587();
        sky.method_62310(1.0f, matrices);
        sky.method_62303(1.0f, matrices);
        sky.method_62304(class_12131.FULL_MOON, 1.0f, matrices);
        sky.method_62306(matrices, 0.5f, 0xFFFFAA00);
        clouds.method_62168(0xFFFFFFFF, class_4063.FANCY, 192.0f, new class_243(0, 64, 0), 100L, 0.5f);
    }
}
