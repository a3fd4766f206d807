/*
 * Registers block color providers that can replace location-based tinting with fixed configured
 * colors for a set of grass-like blocks, a set of leaf blocks and a set of water blocks. Each
 * provider returns the configured color when both the master enabled flag and its own normalize
 * option are on. It reads the config on every color query. Otherwise it uses a color lookup based
 * on world and position when both are available, or a fixed default when they are not.
 */
package com.velnotec.noleaks.world;

import com.velnotec.noleaks.config.ConfigManager;
import com.velnotec.noleaks.config.NoLeaksConfig;

import net.fabricmc.fabric.api.client.rendering.v1.ColorProviderRegistry;
import net.minecraft.class_1163;
import net.minecraft.class_1933;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_322;

public final class WorldPrivacyColors {
    private WorldPrivacyColors() {
    }

    public static void register() {
        // The world and position lookup via class_1163.method_4962 is used only when both are
        // non-null; otherwise class_1933.method_49724 supplies the fallback.
        class_322 grassColor = (state, world, pos, tintIndex) -> {
            NoLeaksConfig cfg = ConfigManager.get();

            if (cfg.enabled && cfg.world.normalizeGrassColor) {
                return cfg.world.grassColor;
            }

            return world != null && pos != null
                    ? class_1163.method_4962(world, pos)
                    : class_1933.method_49724();
        };

        class_322 foliageColor = (state, world, pos, tintIndex) -> {
            NoLeaksConfig cfg = ConfigManager.get();

            if (cfg.enabled && cfg.world.normalizeFoliageColor) {
                return cfg.world.foliageColor;
            }
            // With normalization off, these two leaf blocks return fixed constants before any
            // position lookup, so their color never varies with location.
            if (state.method_27852(class_2246.field_9988)) return 0x619961;
            if (state.method_27852(class_2246.field_10539)) return 0x80A755;

            return world != null && pos != null
                    ? class_1163.method_4966(world, pos)
                    : 0x48B518;
        };

        class_322 waterColor = (state, world, pos, tintIndex) -> {
            NoLeaksConfig cfg = ConfigManager.get();

            if (cfg.enabled && cfg.world.normalizeWaterColor) {
                return cfg.world.waterColor;
            }

            return world != null && pos != null
                    ? class_1163.method_4961(world, pos)
                    : 0x3F76E4;
        };

        // Each register call binds one provider to exactly the blocks it lists.
        ColorProviderRegistry.BLOCK.register(
                grassColor,
                class_2246.field_10219,
                class_2246.field_10479,
                class_2246.field_10214,
                class_2246.field_10112,
                class_2246.field_10313,
                class_2246.field_10424
        );

        ColorProviderRegistry.BLOCK.register(
                foliageColor,
                leaves()
        );

        ColorProviderRegistry.BLOCK.register(
                waterColor,
                class_2246.field_10382,
                class_2246.field_10422,
                class_2246.field_27097
        );
    }

    /**
     * Builds a new array on each call; it includes the two blocks that the foliage provider gives
     * fixed colors, so those special cases only apply while the blocks stay listed here.
     */
    private static class_2248[] leaves() {
        return new class_2248[]{
                class_2246.field_10503,
                class_2246.field_9988,
                class_2246.field_10539,
                class_2246.field_10335,
                class_2246.field_10098,
                class_2246.field_10035,
                class_2246.field_37551
        };
    }
}
