/*
 * Checks the rule tables behind the filters: every F3 category against one sample line, every
 * particle group against one particle id, and how missing config sections are filled in on load.
 * The first two clear every setting first and then switch on one at a time, so each rule is proved
 * on its own. Both also check the master gates, filterDebugHudEntries for F3 and enabled for
 * everything.
 */
package com.velnotec.noleaks;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velnotec.noleaks.config.ConfigManager;
import com.velnotec.noleaks.config.NoLeaksConfig;
import com.velnotec.noleaks.debug.DebugTextFilter;
import com.velnotec.noleaks.world.ParticlePrivacyFilter;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.class_2378;
import net.minecraft.class_2400;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

/** The rules the jobs rest on: F3 categories, particle groups, and config sections missing from a file. */
class RulesTest {
    @Test
    void eachDebugCategoryHidesItsLinesOnlyWhenOnAndTheFilterGates() throws Exception {
        TestGame.start();
        // One sample line for each DebugHud setting; the keys are read back as field names, so
        // renaming a field makes getField throw and the test fail.
        Map<String, String> lines = Map.ofEntries(
                Map.entry("hidePlayerPosition", "Facing: north (Towards negative Z)"),
                Map.entry("hidePlayerSectionPosition", "Section-relative: 3 4 5"),
                Map.entry("hideLookingAtBlock", "Targeted Block: 10, 64, 20"),
                Map.entry("hideLookingAtFluid", "Targeted Fluid: 10, 63, 20"),
                Map.entry("hideLookingAtEntity", "Targeted Entity"),
                Map.entry("hideBiome", "Biome: plains"),
                Map.entry("hideLightLevels", "Sky Light 15"),
                Map.entry("hideHeightmap", "Heightmap WS: 64"),
                Map.entry("hideLocalDifficulty", "Local Difficulty: 2.25"),
                Map.entry("hideWorldSeedAndWorldgenData", "NoiseRouter T: 0.5"),
                Map.entry("hideDimensionAndWorldId", "Dimension: overworld"),
                Map.entry("hideWorldTimeWeatherMoon", "Day 12"),
                Map.entry("hideRegistryAndResourceIds", "#minecraft:logs"),
                Map.entry("hideServerAndBrandInfo", "Integrated server @ 20 ms"),
                Map.entry("hideChunkSourceStats", "ServerChunkCache: 2209"),
                Map.entry("hideChunkRenderStats", "C: 289/15000 D: 12"),
                Map.entry("hideChunkGenerationStats", "Chunkgen queue 0"),
                Map.entry("hideEntityRenderStats", "E: 12/120"),
                Map.entry("hideEntitySpawnCounts", "Spawn categories: 12"),
                Map.entry("hideParticleRenderStats", "P: 120 particles"),
                Map.entry("hideSoundMood", "Mood 0%"),
                Map.entry("hidePostEffect", "Shader: none"),
                Map.entry("hideSystemSpecs", "CPU: 8x ARM"),
                Map.entry("hideGameVersion", "Minecraft 1.21.11"),
                Map.entry("hideFps", "60 fps"),
                Map.entry("hideTps", "20 tps"),
                Map.entry("hideMemory", "Mem: 45% 900/2000MB"),
                Map.entry("hideGpuUtilization", "GPU: 40%"));
        NoLeaksConfig.DebugHud debug = ConfigManager.get().debugHud;
        // Clears every public DebugHud field, the gate included, so that only the category under
        // test is on; this needs every public field to be a boolean, since setBoolean throws on
        // any other type.
        for (Field field : NoLeaksConfig.DebugHud.class.getFields()) field.setBoolean(debug, false);
        debug.filterDebugHudEntries = true;
        for (Map.Entry<String, String> line : lines.entrySet()) {
            Field field = NoLeaksConfig.DebugHud.class.getField(line.getKey());
            // Each line must show while its category is off, hide once it is on, and then be reset
            // so that it cannot affect the next entry.
            assertFalse(DebugTextFilter.shouldHide(line.getValue()), line.getKey());
            field.setBoolean(debug, true);
            assertTrue(DebugTextFilter.shouldHide(line.getValue()), line.getKey());
            field.setBoolean(debug, false);
        }

        // With hideFps on, turning off either the F3 gate or privacy as a whole lets the line
        // through.
        debug.hideFps = true;
        debug.filterDebugHudEntries = false;
        assertFalse(DebugTextFilter.shouldHide("60 fps"));
        debug.filterDebugHudEntries = true;
        ConfigManager.get().enabled = false;
        assertFalse(DebugTextFilter.shouldHide("60 fps"));
    }

    @Test
    void eachParticleGroupHidesItsTypesOnlyWhenOn() {
        TestGame.start();
        NoLeaksConfig cfg = ConfigManager.get();
        // Keys are particle ids in the minecraft namespace, each mapped to the setter of the
        // setting for its group.
        Map<String, Consumer<Boolean>> groups = Map.of(
                "falling_water", on -> cfg.world.hideWeatherParticles = on,
                "white_ash", on -> cfg.world.hideBiomeParticles = on,
                "poof", on -> cfg.entityPrivacy.hideProjectileParticles = on,
                "reverse_portal", on -> cfg.entityPrivacy.hidePearlParticles = on,
                "nether_portal", on -> cfg.travelPrivacy.hidePortalParticles = on);
        // All groups are switched off first so that each type is hidden by its own group alone.
        groups.values().forEach(group -> group.accept(false));
        for (Map.Entry<String, Consumer<Boolean>> group : groups.entrySet()) {
            // Registers a particle type under the id so that the filter can find it; the type must
            // be hidden only while its group and privacy are both on.
            class_2400 type = class_2378.method_10230(class_7923.field_41180, class_2960.method_60655("minecraft", group.getKey()), new class_2400());
            assertFalse(ParticlePrivacyFilter.shouldHide(type), group.getKey());
            group.getValue().accept(true);
            assertTrue(ParticlePrivacyFilter.shouldHide(type), group.getKey());
            cfg.enabled = false;
            assertFalse(ParticlePrivacyFilter.shouldHide(type), group.getKey());
            cfg.enabled = true;
            group.getValue().accept(false);
        }
        // Even with every group on, a type never registered under an id is not hidden.
        groups.values().forEach(group -> group.accept(true));
        assertFalse(ParticlePrivacyFilter.shouldHide(new class_2400()));
    }

    @Test
    void sectionsMissingFromTheFileGetTheirDefaults() throws Exception {
        TestGame.start();
        // hud is null and travelPrivacy is absent, and both come back as default sections; world
        // keeps the one field given.
        Files.writeString(ConfigManager.path(), "{\"enabled\": false, \"hud\": null, \"world\": {\"normalizeGrassColor\": true}}");
        ConfigManager.load();
        NoLeaksConfig cfg = ConfigManager.get();
        assertFalse(cfg.enabled);
        assertTrue(cfg.hud.hideBossBar);
        assertTrue(cfg.world.normalizeGrassColor);
        assertNotNull(cfg.travelPrivacy);
        // Saving writes the filled-in defaults back, so the boss-bar setting appears in the file.
        ConfigManager.save();
        assertTrue(TestGame.configFile().contains("\"hideBossBar\": true"));
    }
}
