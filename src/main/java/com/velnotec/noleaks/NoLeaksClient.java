/*
 * Connects the NoLeaks privacy features to the Fabric client. At startup it loads the config
 * first, then sets up the rotation packs, key bindings, client commands and world colors. After
 * that, each end-of-tick callback drives the grass seed, the rotation pack and the travel
 * controllers before it handles key presses. The master switch is the `enabled` flag in
 * `ConfigManager.get()`. The toggle key and the on, off and toggle commands all change it through
 * `setEnabled`, so every path saves the file and reloads the world renderer in the same way.
 */
package com.velnotec.noleaks;

import com.velnotec.noleaks.config.ConfigManager;
import com.velnotec.noleaks.gui.NoLeaksSettingsScreen;
import com.velnotec.noleaks.travel.TravelPrivacyController;
import com.velnotec.noleaks.visual.GrassRotationSeed;
import com.velnotec.noleaks.visual.RotationResourcePackController;
import com.velnotec.noleaks.world.WorldPrivacyColors;
import com.velnotec.noleaks.world.WorldPrivacyRefresh;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_11908;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import org.lwjgl.glfw.GLFW;

public class NoLeaksClient implements ClientModInitializer {
    /**
     * Also serves as the namespace of the key category identifier, which is built as
     * noleaks:noleaks.
     */
    public static final String MOD_ID = "noleaks";

    /**
     * Both key fields are set only in `registerKeybinds`; until then they are null.
     */
    private static class_304 toggleKey;
    private static class_304 settingsKey;

    /**
     * Returns false while `settingsKey` is still null. Otherwise it packs the three raw ints into
     * a `class_11908` and asks the registered key's `method_1417` whether they match, so outside
     * code can test the same binding the user configured.
     */
    public static boolean matchesSettingsKey(int keyCode, int scanCode, int modifiers) {
        return settingsKey != null && settingsKey.method_1417(new class_11908(keyCode, scanCode, modifiers));
    }

    /**
     * Works as a toggle: if the current screen (`field_1755`) is already the settings screen, it
     * calls `method_25419` on that screen; otherwise it opens a new one and hands the current
     * screen to its constructor. A null client does nothing.
     */
    public static void openSettingsOverlay(class_310 client) {
        if (client == null) return;
        if (client.field_1755 instanceof NoLeaksSettingsScreen screen) {
            screen.method_25419();
        } else {
            client.method_1507(new NoLeaksSettingsScreen(client.field_1755));
        }
    }

    @Override
    public void onInitializeClient() {
        // Must run first, because the rotation packs, the color registration and the mod warning
        // below all read `ConfigManager.get()`.
        ConfigManager.load();
        RotationResourcePackController.registerBuiltinPacks();
        RotationResourcePackController.queueApply();
        registerKeybinds();
        registerCommands();
        WorldPrivacyColors.register();
        warnAboutKnownLeakMods();
    }

    private void registerKeybinds() {
        class_304.class_11900 category = class_304.class_11900.method_74698(class_2960.method_60655(MOD_ID, "noleaks"));
        // Default keys are P for the on/off toggle and O for the settings screen; both go under
        // the same category.
        toggleKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.noleaks.toggle",
                GLFW.GLFW_KEY_P,
                category
        ));
        settingsKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.noleaks.settings",
                GLFW.GLFW_KEY_O,
                category
        ));

        // Runs once at the end of every client tick; the three controllers tick before key input
        // is handled.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            GrassRotationSeed.tick(client);
            RotationResourcePackController.clientTick(client);
            TravelPrivacyController.tick(client);
            // A while loop, not an if, so a press is acted on each time `method_1436` returns true
            // within one tick. For example, two toggles in one tick flip enabled twice and print
            // two messages.
            while (toggleKey.method_1436()) {
                setEnabled(!ConfigManager.get().enabled);
                sendClientMessage("NoLeaks: " + (ConfigManager.get().enabled ? "enabled" : "disabled"));
            }
            while (settingsKey.method_1436()) {
                openSettingsOverlay(client);
            }
        });
    }

    private void registerCommands() {
        // Registers /noleaks with the subcommands on, off, toggle, reload, settings and status;
        // each one returns 1 after it runs.
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
            dispatcher.register(ClientCommandManager.literal("noleaks")
                    .then(ClientCommandManager.literal("on")
                            .executes(ctx -> {
                                setEnabled(true);
                                ctx.getSource().sendFeedback(class_2561.method_43470("NoLeaks enabled"));
                                return 1;
                            }))
                    .then(ClientCommandManager.literal("off")
                            .executes(ctx -> {
                                setEnabled(false);
                                ctx.getSource().sendFeedback(class_2561.method_43470("NoLeaks disabled"));
                                return 1;
                            }))
                    .then(ClientCommandManager.literal("toggle")
                            .executes(ctx -> {
                                setEnabled(!ConfigManager.get().enabled);
                                ctx.getSource().sendFeedback(class_2561.method_43470("NoLeaks: " + (ConfigManager.get().enabled ? "enabled" : "disabled")));
                                return 1;
                            }))
                    .then(ClientCommandManager.literal("reload")
                            .executes(ctx -> {
                                // Reload reads the file again and then reloads the renderer.
                                // Unlike `setEnabled` it does not save, so edits made to the file
                                // by hand take effect without being overwritten.
                                ConfigManager.load();
                                WorldPrivacyRefresh.reloadWorldRenderer();
                                ctx.getSource().sendFeedback(class_2561.method_43470("NoLeaks config reloaded from: " + ConfigManager.path()));
                                return 1;
                            }))
                    .then(ClientCommandManager.literal("settings")
                            .executes(ctx -> {
                                class_310 client = class_310.method_1551();
                                openSettingsOverlay(client);
                                return 1;
                            }))
                    .then(ClientCommandManager.literal("status")
                            .executes(ctx -> {
                                // Status reports the flag and the file path as two separate
                                // feedback lines.
                                ctx.getSource().sendFeedback(class_2561.method_43470("NoLeaks: " + (ConfigManager.get().enabled ? "enabled" : "disabled")));
                                ctx.getSource().sendFeedback(class_2561.method_43470("Config: " + ConfigManager.path()));
                                return 1;
                            }))
            );
        });
    }

    /**
     * Order matters: the flag is set and saved before the renderer reloads, so the reload already
     * sees the new value and a crash afterwards still keeps the choice on disk.
     */
    private static void setEnabled(boolean enabled) {
        ConfigManager.get().enabled = enabled;
        ConfigManager.save();
        WorldPrivacyRefresh.reloadWorldRenderer();
    }

    private static void sendClientMessage(String message) {
        class_310 client = class_310.method_1551();
        // Skipped when `field_1724` is null or when printLoadedPrivacyStatusToChat is off. The
        // command paths use `sendFeedback` instead and ignore this flag.
        if (client.field_1724 != null && ConfigManager.get().compatibility.printLoadedPrivacyStatusToChat) {
            client.field_1724.method_7353(class_2561.method_43470(message), true);
        }
    }

    private static void warnAboutKnownLeakMods() {
        // Runs once, from startup only, and writes to standard output rather than chat.
        if (!ConfigManager.get().compatibility.printWarningsAboutMinimapMods) return;

        FabricLoader loader = FabricLoader.getInstance();
        // A fixed list of mod ids that is checked with `isModLoaded`; one line is printed for each
        // id that is found.
        String[] riskyMods = {"xaerominimap", "xaeroworldmap", "journeymap", "voxelmap", "minihud", "betterf3"};
        for (String id : riskyMods) {
            if (loader.isModLoaded(id)) {
                System.out.println("[NoLeaks] Warning: detected '" + id + "'. Check its own settings too, because external HUD mods may draw coordinates themselves.");
            }
        }
    }
}
