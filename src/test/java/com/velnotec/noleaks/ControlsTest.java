/*
 * Drives the mod through a client the way a player would, using key presses, typed commands,
 * clicks on the settings screen and the first run of the client entrypoints, and checks the saved
 * config, chat and overlay replies, and resource-pack state. Every test calls TestGame.start(),
 * which deletes the config file and reloads, so each one begins from defaults even though
 * ConfigManager holds one shared config. Anything queued for later, such as a pack change, only
 * shows up after client.tick(), which the TestGame helpers call after each input.
 */
package com.velnotec.noleaks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;
import com.velnotec.noleaks.config.ConfigManager;
import com.velnotec.noleaks.config.NoLeaksConfig;
import com.velnotec.noleaks.gui.NoLeaksSettingsScreen;

import java.nio.file.Files;

import net.minecraft.class_310;
import net.minecraft.class_442;

import org.junit.jupiter.api.Test;

/** The start, the key bindings, the commands, the settings screen and the built-in pack. */
class ControlsTest {
    /**
     * Key codes handed to TestGame.press as the key argument of the keyboard handler.
     */
    private static final int KEY_P = 80;
    private static final int KEY_O = 79;
    private static final int KEY_ESCAPE = 256;

    @Test
    void startWritesDefaultsAndReloadReadsTheFileOrFallsBack() throws Exception {
        // CONFIG_AT_START was read right after the entrypoints ran against a deleted file, so it
        // holds the defaults as first written: privacy on, position hiding on, grass normalization
        // off.
        NoLeaksConfig written = new Gson().fromJson(TestGame.CONFIG_AT_START, NoLeaksConfig.class);
        assertTrue(written.enabled);
        assertTrue(written.debugHud.hidePlayerPosition);
        assertFalse(written.world.normalizeGrassColor);

        class_310 client = TestGame.start();
        // The file names only two fields, and reload replaces the in-memory config with what it
        // reads, so enabled turns false and hideChat turns true.
        Files.writeString(ConfigManager.path(), "{\"enabled\": false, \"hud\": {\"hideChat\": true}}");
        TestGame.command(client, "noleaks reload");
        assertFalse(ConfigManager.get().enabled);
        assertTrue(ConfigManager.get().hud.hideChat);
        assertEquals("NoLeaks config reloaded from: " + ConfigManager.path(), TestGame.lastChat(client));

        // Unparseable JSON makes reload fall back to defaults (enabled true, hideChat false),
        // rewrite noleaks.json with them, and keep the bad text unchanged in noleaks.json.broken
        // next to it.
        Files.writeString(ConfigManager.path(), "{ not json");
        TestGame.command(client, "noleaks reload");
        assertTrue(ConfigManager.get().enabled);
        assertFalse(ConfigManager.get().hud.hideChat);
        assertTrue(new Gson().fromJson(TestGame.configFile(), NoLeaksConfig.class).enabled);
        assertEquals("{ not json", Files.readString(ConfigManager.path().resolveSibling("noleaks.json.broken")));
    }

    @Test
    void keyPTogglesPrivacyAndSaysSoUnlessMessagesAreOff() throws Exception {
        class_310 client = TestGame.start();
        // One press flips privacy, writes the file at once and shows the new state in the overlay.
        TestGame.press(client, KEY_P);
        assertFalse(ConfigManager.get().enabled);
        assertTrue(TestGame.configFile().contains("\"enabled\": false"));
        assertEquals("NoLeaks: disabled", client.field_1705.overlayMessage().getString());

        // With status messages off, the next press still turns privacy back on, but the overlay
        // keeps the earlier "disabled" text, which shows that no new message was posted.
        ConfigManager.get().compatibility.printLoadedPrivacyStatusToChat = false;
        TestGame.press(client, KEY_P);
        assertTrue(ConfigManager.get().enabled);
        assertEquals("NoLeaks: disabled", client.field_1705.overlayMessage().getString());
    }

    @Test
    void keyOOpensSettingsOverAScreenAndClosesBackToItEscapeSaves() throws Exception {
        class_310 client = TestGame.start();
        // A title screen is opened first so that the settings screen has a screen to return to.
        class_442 title = new class_442();
        client.method_1507(title);
        TestGame.press(client, KEY_O);
        assertInstanceOf(NoLeaksSettingsScreen.class, client.field_1755);
        TestGame.press(client, KEY_O);
        assertSame(title, client.field_1755);

        // A third press reopens settings, and the edit is made straight on the config object, so
        // only the save that Escape triggers can put it in the file.
        TestGame.press(client, KEY_O);
        ConfigManager.get().hud.hideChat = true;
        TestGame.press(client, KEY_ESCAPE);
        assertSame(title, client.field_1755);
        assertTrue(TestGame.configFile().contains("\"hideChat\": true"));
    }

    @Test
    void noleaksCommands() {
        class_310 client = TestGame.start();
        // on, off and toggle each reply in chat, and the toggle reply uses the same words as the
        // key overlay.
        TestGame.command(client, "noleaks off");
        assertFalse(ConfigManager.get().enabled);
        assertEquals("NoLeaks disabled", TestGame.lastChat(client));
        TestGame.command(client, "noleaks on");
        assertTrue(ConfigManager.get().enabled);
        assertEquals("NoLeaks enabled", TestGame.lastChat(client));
        TestGame.command(client, "noleaks toggle");
        assertFalse(ConfigManager.get().enabled);
        assertEquals("NoLeaks: disabled", TestGame.lastChat(client));
        TestGame.command(client, "noleaks status");
        assertEquals("Config: " + ConfigManager.path(), TestGame.lastChat(client));
        // The three state changes each reloaded the world renderer once and status added none,
        // which gives 3.
        assertEquals(3, client.field_1769.reloads);
        // The settings command opens the screen with no parent, which the next test relies on when
        // Done leaves no screen at all.
        TestGame.command(client, "noleaks settings");
        assertInstanceOf(NoLeaksSettingsScreen.class, client.field_1755);
    }

    @Test
    void settingsScreenTabsRowsPagesAndDone() throws Exception {
        class_310 client = TestGame.start();
        TestGame.command(client, "noleaks settings");
        NoLeaksSettingsScreen screen = (NoLeaksSettingsScreen) client.field_1755;

        // click() finds the label among the drawn texts, so the World tab has to be selected
        // before its rows are drawn; toggling the grass row saves and reloads the world renderer
        // once.
        TestGame.click(screen, "World");
        TestGame.click(screen, "Normalize grass color");
        assertTrue(ConfigManager.get().world.normalizeGrassColor);
        assertTrue(TestGame.configFile().contains("\"normalizeGrassColor\": true"));
        assertEquals(1, client.field_1769.reloads);

        // The F3 Debug tab has three pages of rows, and Next and Prev move between them; the
        // time/weather/moon row is on page 2.
        TestGame.click(screen, "F3 Debug");
        assertTrue(TestGame.render(screen).texts().contains("Page 1 / 3"));
        TestGame.click(screen, "Next");
        assertTrue(TestGame.render(screen).texts().contains("Hide time/weather/moon metadata"));
        TestGame.click(screen, "Prev");
        assertTrue(TestGame.render(screen).texts().contains("Page 1 / 3"));

        // Done saves edits made elsewhere and closes; with no parent screen the client is left
        // with none.
        ConfigManager.get().hud.hideChat = true;
        TestGame.click(screen, "Done");
        assertNull(client.field_1755);
        assertTrue(TestGame.configFile().contains("\"hideChat\": true"));
    }

    @Test
    void titleScreenButtonOpensSettings() {
        class_310 client = TestGame.start();
        class_442 title = new class_442();
        client.method_1507(title);
        TestGame.click(title, "NoLeaks");
        assertInstanceOf(NoLeaksSettingsScreen.class, client.field_1755);
        TestGame.click(client.field_1755, "Done");
        assertSame(title, client.field_1755);
    }

    @Test
    void tablePackFollowsItsRowAndTheModsState() {
        // The first tick after the entrypoints ran enabled the table pack with exactly one
        // resource reload.
        assertTrue(TestGame.PACKS_AFTER_FIRST_TICK.contains("noleaks:table_blocks"));
        assertEquals(1, TestGame.RELOADS_AFTER_FIRST_TICK);

        class_310 client = TestGame.start();
        // The pack follows the enabled flag: turning privacy off with P removes it and pressing P
        // again puts it back, and the client counts each resource reload.
        TestGame.command(client, "noleaks on");
        assertTrue(client.method_1520().enabledIds().contains("noleaks:table_blocks"));
        TestGame.press(client, KEY_P);
        assertFalse(client.method_1520().enabledIds().contains("noleaks:table_blocks"));
        TestGame.press(client, KEY_P);
        assertEquals(3, client.resourceReloads);

        TestGame.command(client, "noleaks settings");
        TestGame.click(client.field_1755, "Visual");
        TestGame.click(client.field_1755, "Rotate table block textures");
        // The pack change is only queued when the row is clicked and is applied on the next tick,
        // so the tick has to run before checking; it costs one more resource reload, making 4.
        client.tick();
        assertFalse(client.method_1520().enabledIds().contains("noleaks:table_blocks"));
        assertEquals(4, client.resourceReloads);

        // Meta-block rotation is on by default, so one click turns it off.
        TestGame.click(client.field_1755, "Rotate meta-blocks");
        assertFalse(ConfigManager.get().visual.rotateMetaBlocks);
        assertEquals(4, client.field_1769.reloads);
    }

    @Test
    void knownMinimapModsAreWarnedAboutUnlessThatIsOff() throws Exception {
        // At startup the context class loader could see the minimap mod's fabric.mod.json, and a
        // warning naming its id was printed.
        assertTrue(TestGame.OUTPUT_AT_START.contains("detected 'xaerominimap'"));

        TestGame.start();
        // The flag is turned off and saved before the entrypoints run again, and that rerun prints
        // nothing naming the mod.
        ConfigManager.get().compatibility.printWarningsAboutMinimapMods = false;
        ConfigManager.save();
        assertFalse(TestGame.output(TestGame::runClientEntrypoints).contains("xaerominimap"));
    }
}
