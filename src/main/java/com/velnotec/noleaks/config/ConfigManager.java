/*
 * Keeps the one shared `NoLeaksConfig` instance and moves it to and from a pretty-printed
 * noleaks.json in the Fabric config directory. `get`, `save` and the successful branch of `load`
 * each pass through `normalize`, so callers of `get` never see a null section. `get` returns the
 * live object, so callers change a setting by writing to it and then calling `save`.
 */
package com.velnotec.noleaks.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import net.fabricmc.loader.api.FabricLoader;

public final class ConfigManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Resolved once, when the class loads; `path()` returns this same value for display.
     */
    private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("noleaks.json");
    /**
     * Starts with defaults so `get` works even before `load` runs.
     */
    private static NoLeaksConfig config = new NoLeaksConfig();

    private ConfigManager() {
    }

    /**
     * Normalizes on each call, which is only a few null checks, because `load` or outside code may
     * have left sections null.
     */
    public static NoLeaksConfig get() {
        normalize();
        return config;
    }

    public static Path path() {
        return CONFIG_PATH;
    }

    public static void load() {
        // First run: writes a default file so the user has one to edit.
        if (!Files.exists(CONFIG_PATH)) {
            config = new NoLeaksConfig();
            save();
            return;
        }

        try (Reader reader = Files.newBufferedReader(CONFIG_PATH)) {
            // Gson builds the object with its no-arg constructor, so keys missing from the JSON
            // keep their field defaults. It returns null for an empty file, and that case falls
            // back to defaults.
            NoLeaksConfig loaded = GSON.fromJson(reader, NoLeaksConfig.class);
            config = loaded == null ? new NoLeaksConfig() : loaded;
            normalize();
        } catch (Exception e) {
            config = new NoLeaksConfig();
            try {
                // Keep the unreadable file beside the new one so the user's settings are not lost
                Files.move(CONFIG_PATH, CONFIG_PATH.resolveSibling("noleaks.json.broken"), StandardCopyOption.REPLACE_EXISTING);
                // Saves only after the move succeeds; if the move fails, the unreadable file stays
                // in place and the defaults exist only in memory.
                save();
            } catch (IOException moveError) {
                System.err.println("[NoLeaks] Failed to keep the unreadable config: " + moveError.getMessage());
            }
            System.err.println("[NoLeaks] Failed to read config. A default config was loaded: " + e.getMessage());
        }
    }

    public static void save() {
        // Normalizing first means a null section is written out as a full default object.
        normalize();
        try {
            // Creates the config directory if it is missing, so the first save does not fail.
            Files.createDirectories(CONFIG_PATH.getParent());
            try (Writer writer = Files.newBufferedWriter(CONFIG_PATH)) {
                GSON.toJson(config, writer);
            }
        } catch (IOException e) {
            System.err.println("[NoLeaks] Failed to save config: " + e.getMessage());
        }
    }

    /**
     * Only replaces null sections with default ones; it does not check or clamp any values inside
     * them.
     */
    private static void normalize() {
        if (config == null) config = new NoLeaksConfig();
        if (config.debugHud == null) config.debugHud = new NoLeaksConfig.DebugHud();
        if (config.hud == null) config.hud = new NoLeaksConfig.Hud();
        if (config.visual == null) config.visual = new NoLeaksConfig.Visual();
        if (config.world == null) config.world = new NoLeaksConfig.World();
        if (config.entityPrivacy == null) config.entityPrivacy = new NoLeaksConfig.EntityPrivacy();
        if (config.travelPrivacy == null) config.travelPrivacy = new NoLeaksConfig.TravelPrivacy();
        if (config.compatibility == null) config.compatibility = new NoLeaksConfig.Compatibility();
    }
}
