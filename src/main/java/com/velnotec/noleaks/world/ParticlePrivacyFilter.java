/*
 * Decides whether a particle effect should be hidden by turning its type identifier into a
 * lower-case string and matching it by substring against fixed keyword lists. Each keyword list is
 * gated by its own config toggle. shouldHide checks the world toggles first, then the entity
 * privacy toggles, then the travel privacy toggle, and returns true on the first match.
 * shouldHideWeatherRendering exposes only the weather toggle. The config is fetched from
 * ConfigManager on every call rather than cached, and its master enabled flag turns every check
 * off.
 */
package com.velnotec.noleaks.world;

import com.velnotec.noleaks.config.ConfigManager;
import com.velnotec.noleaks.config.NoLeaksConfig;

import java.util.Locale;

import net.minecraft.class_2394;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class ParticlePrivacyFilter {
    private ParticlePrivacyFilter() {
    }

    /**
     * Returns false for a null effect or when the mod is disabled; otherwise a match in any single
     * enabled category is enough to hide the effect.
     */
    public static boolean shouldHide(class_2394 effect) {
        if (effect == null) {
            return false;
        }

        NoLeaksConfig cfg = ConfigManager.get();
        if (!cfg.enabled) {
            return false;
        }

        // Lower-casing with Locale.ROOT keeps keyword matching independent of the default locale.
        class_2960 id = class_7923.field_41180.method_10221(effect.method_10295());
        String name = id == null ? "" : id.toString().toLowerCase(Locale.ROOT);

        // Each config section is null-checked on its own, so a missing section simply skips its
        // categories instead of failing.
        if (cfg.world != null) {
            if (cfg.world.hideWeatherParticles && isWeatherParticle(name)) return true;
            if (cfg.world.hideBiomeParticles && isBiomeParticle(name)) return true;
        }

        if (cfg.entityPrivacy != null) {
            if (cfg.entityPrivacy.hideProjectileParticles && isProjectileParticle(name)) return true;
            if (cfg.entityPrivacy.hidePearlParticles && isPearlParticle(name)) return true;
        }

        return cfg.travelPrivacy != null
                && cfg.travelPrivacy.hidePortalParticles
                && isPortalParticle(name);
    }

    public static boolean shouldHideWeatherRendering() {
        NoLeaksConfig cfg = ConfigManager.get();
        return cfg.enabled
                && cfg.world != null
                && cfg.world.hideWeatherParticles;
    }

    private static boolean isWeatherParticle(String name) {
        return containsAny(
                name,
                "rain",
                "snowflake",
                "splash",
                "dripping_water",
                "falling_water"
        );
    }

    /**
     * The colon in ":ash" anchors the match to an identifier path that starts with ash, so
     * minecraft:ash matches while white_ash needs its own entry.
     */
    private static boolean isBiomeParticle(String name) {
        return containsAny(
                name,
                ":ash",
                "white_ash",
                "crimson_spore",
                "warped_spore",
                "spore_blossom",
                "mycelium",
                "cherry_leaves",
                "pale_oak",
                "firefly",
                "falling_spore",
                "soul",
                "nautilus",
                "trial_spawner",
                "vault",
                "sculk",
                "vibration"
        );
    }

    /**
     * Snowflake and splash also appear in the weather list, so those particles are hidden when
     * either the weather toggle or the projectile toggle is on.
     */
    private static boolean isProjectileParticle(String name) {
        return containsAny(
                name,
                "crit",
                "enchanted_hit",
                "damage_indicator",
                "flame",
                "smoke",
                "poof",
                "snowflake",
                "item_snowball",
                "item_slime",
                "spit",
                "splash",
                "dragon_breath",
                "instant_effect",
                "effect"
        );
    }

    private static boolean isPearlParticle(String name) {
        return containsAny(
                name,
                "portal",
                "reverse_portal",
                "dragon_breath",
                "enchanted_hit"
        );
    }

    private static boolean isPortalParticle(String name) {
        return containsAny(
                name,
                "portal",
                "reverse_portal"
        );
    }

    /**
     * Scans the needles in order and stops at the first one found anywhere in the value; an empty
     * needle list yields false.
     */
    private static boolean containsAny(String value, String... needles) {
        for (String needle : needles) {
            if (value.contains(needle)) {
                return true;
            }
        }

        return false;
    }
}
