/*
 * Decides, one debug HUD text line at a time, whether that line should be hidden. It uses the
 * global enabled flag and the debugHud section from ConfigManager.get(), which is read on every
 * call. The line is lowercased and trimmed once, then tested against a fixed series of categories,
 * each switched on by its own boolean. The first category that matches returns true. All matching
 * is plain prefix or substring testing, so one keyword can hide lines that belong to other
 * categories.
 */
package com.velnotec.noleaks.debug;

import com.velnotec.noleaks.config.ConfigManager;
import com.velnotec.noleaks.config.NoLeaksConfig;

import java.util.Locale;

public final class DebugTextFilter {
    /**
     * Only static methods are used, so the private constructor keeps instances from being created.
     */
    private DebugTextFilter() {}

    /**
     * Returns false without testing any keyword when the mod is disabled, when
     * filterDebugHudEntries is off, or when the line is null. Each check can only return true, so
     * their order decides which check stops the search, never the result.
     */
    public static boolean shouldHide(String line) {
        NoLeaksConfig config = ConfigManager.get();
        if (!config.enabled) return false;
        NoLeaksConfig.DebugHud d = config.debugHud;
        if (!d.filterDebugHudEntries || line == null) return false;
        // Locale.ROOT keeps lowercasing the same on every system; under a Turkish default locale
        // "I" would not become "i". Trimming lets the startsWith tests ignore leading spaces.
        String lower = line.toLowerCase(Locale.ROOT).trim();

        // For example, "  XYZ: 10 / 64 / -3" becomes "xyz: 10 / 64 / -3", which starts with "xyz:"
        // and is hidden.
        if (d.hidePlayerPosition && (lower.startsWith("xyz:") || lower.startsWith("block:") || lower.startsWith("chunk:") || lower.startsWith("facing:") || lower.contains("client light") || lower.contains("server light"))) return true;
        if (d.hidePlayerSectionPosition && (lower.contains("section") || lower.contains("chunk-relative") || lower.contains("chunk relative"))) return true;
        if (d.hideLookingAtBlock && (lower.contains("targeted block") || lower.contains("looking at block") || lower.contains("blockstate") || lower.contains("block state"))) return true;
        if (d.hideLookingAtFluid && (lower.contains("targeted fluid") || lower.contains("looking at fluid") || lower.contains("fluidstate") || lower.contains("fluid state"))) return true;
        if (d.hideLookingAtEntity && (lower.contains("targeted entity") || lower.contains("looking at entity") || lower.contains("entity id") || lower.contains("entity uuid"))) return true;
        // The ' biome:' form catches the label after a space anywhere in the line, as well as at
        // its start.
        if (d.hideBiome && (lower.startsWith("biome:") || lower.contains(" biome:"))) return true;
        if (d.hideLightLevels && (lower.contains("light:") || lower.contains("sky light") || lower.contains("block light"))) return true;
        if (d.hideHeightmap && lower.contains("heightmap")) return true;
        if (d.hideLocalDifficulty && lower.contains("local difficulty")) return true;
        // The helper below gets the already lowercased and trimmed text, so its keywords must be
        // written in lowercase.
        if (d.hideWorldSeedAndWorldgenData && isWorldSeedOrWorldgenLine(lower)) return true;
        if (d.hideDimensionAndWorldId && isDimensionOrWorldIdLine(lower)) return true;
        if (d.hideWorldTimeWeatherMoon && isTimeWeatherMoonLine(lower)) return true;
        if (d.hideRegistryAndResourceIds && isRegistryOrResourceIdLine(lower)) return true;
        if (d.hideServerAndBrandInfo && isServerOrBrandLine(lower)) return true;
        if (d.hideChunkSourceStats && (lower.contains("chunk source") || lower.contains("chunks[c]") || lower.contains("serverchunkcache"))) return true;
        // "c: " matches wherever those three characters occur in the line, not only at its start.
        if (d.hideChunkRenderStats && (lower.contains("chunk render") || lower.contains("render chunks") || lower.contains("c: "))) return true;
        if (d.hideChunkGenerationStats && (lower.contains("chunk generation") || lower.contains("chunkgen"))) return true;
        if (d.hideEntityRenderStats && (lower.contains("entity render") || lower.startsWith("e:"))) return true;
        // The single words used from here on match inside any line that contains them, whatever
        // its label.
        if (d.hideEntitySpawnCounts && lower.contains("spawn")) return true;
        if (d.hideParticleRenderStats && lower.contains("particle")) return true;
        if (d.hideSoundMood && (lower.contains("sound") || lower.contains("mood"))) return true;
        if (d.hidePostEffect && lower.contains("shader")) return true;
        // Any line with "gpu" is already hidden here when hideSystemSpecs is on, whatever
        // hideGpuUtilization says.
        if (d.hideSystemSpecs && (lower.contains("cpu") || lower.contains("display") || lower.contains("gpu") || lower.contains("opengl") || lower.contains("java"))) return true;
        if (d.hideGameVersion && (lower.contains("minecraft") || lower.contains("fabric") || lower.contains("version"))) return true;
        if (d.hideFps && lower.contains("fps")) return true;
        if (d.hideTps && lower.contains("tps")) return true;
        if (d.hideMemory && (lower.contains("mem:") || lower.contains("allocated:"))) return true;
        // This takes effect on its own only for gpu lines that the checks above did not already
        // hide.
        if (d.hideGpuUtilization && lower.contains("gpu")) return true;
        return false;
    }

    /**
     * The bare "seed" test on its own covers every line that mentions a seed, such as "world seed"
     * or "level seed".
     */
    private static boolean isWorldSeedOrWorldgenLine(String lower) {
        return lower.contains("seed") || lower.contains("world seed") || lower.contains("level seed") || lower.contains("worldgen") || lower.contains("world gen") || lower.contains("noise") || lower.contains("surface rule") || lower.contains("carver") || lower.contains("blending") || lower.contains("structure set") || lower.contains("placed feature") || lower.contains("configured feature");
    }

    private static boolean isDimensionOrWorldIdLine(String lower) {
        // Dimension labels match at the start or after a space, and the three listed dimension ids
        // match anywhere in the line.
        return lower.startsWith("dimension:") || lower.contains(" dimension:") || lower.contains("minecraft:overworld") || lower.contains("minecraft:the_nether") || lower.contains("minecraft:the_end") || lower.contains("level name") || lower.contains("world name") || lower.contains("world id") || lower.contains("dimension id") || lower.contains("registry key");
    }

    private static boolean isTimeWeatherMoonLine(String lower) {
        // startsWith("day") catches any line that begins with "day". The other tests also match
        // inside longer words that contain these letters.
        return lower.startsWith("day") || lower.contains("day time") || lower.contains("time:") || lower.contains("moon") || lower.contains("phase") || lower.contains("weather") || lower.contains("rain") || lower.contains("thunder") || lower.contains("clear weather");
    }

    private static boolean isRegistryOrResourceIdLine(String lower) {
        // "minecraft:" hides any line that contains an id in that namespace.
        return lower.contains("registry") || lower.contains("resource key") || lower.contains("identifier") || lower.contains("minecraft:") || lower.contains("modid") || lower.contains("block entity") || lower.contains("block_entity") || lower.contains("fluid:");
    }

    private static boolean isServerOrBrandLine(String lower) {
        // Matches both connection details ("address", "server ip") and text naming the kind of
        // server.
        return lower.contains("server brand") || lower.contains("server type") || lower.contains("server ip") || lower.contains("address") || lower.contains("integrated server") || lower.contains("remote server") || lower.contains("multiplayerchunkcache") || lower.contains("singleplayer");
    }
}
