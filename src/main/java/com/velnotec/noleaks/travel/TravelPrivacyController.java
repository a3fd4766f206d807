/*
 * Runs a per-tick policy that can switch the config's enabled flag on around multiplayer play, and
 * sends a throttled warning while the player's block is a portal block. It also answers whether
 * privacy fog should apply, from the player's position and the current dimension key. Two static
 * fields carry state between ticks: a once-per-session flag and the earliest time the next portal
 * warning may be sent. Every path that enables the mod persists the change through
 * ConfigManager.save.
 */
package com.velnotec.noleaks.travel;

import com.velnotec.noleaks.config.ConfigManager;
import com.velnotec.noleaks.config.NoLeaksConfig;

import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2561;
import net.minecraft.class_310;

public final class TravelPrivacyController {
    /**
     * Set the first time the join rule runs with field_1724 and field_1687 present, and cleared
     * when either is null, so the rule fires once per session even if the user turns the mod off
     * again.
     */
    private static boolean hasAutoEnabledThisSession = false;
    /**
     * Wall-clock milliseconds before which no further portal warning is sent; 0 lets the first one
     * through at once.
     */
    private static long nextPortalWarningMs = 0L;

    private TravelPrivacyController() {
    }

    public static void tick(class_310 client) {
        if (client == null) {
            return;
        }

        NoLeaksConfig cfg = ConfigManager.get();
        if (cfg.travelPrivacy == null) {
            return;
        }

        if (cfg.travelPrivacy.autoEnableBeforeWorldLoads && !cfg.enabled && client.field_1687 == null
                && client.method_1562() != null && client.method_1576() == null) {
            cfg.enabled = true;
            ConfigManager.save();
        }

        // Everything below dereferences both fields; a missing one also ends the session, so the
        // next join can auto-enable again.
        if (client.field_1724 == null || client.field_1687 == null) {
            hasAutoEnabledThisSession = false;
            return;
        }

        if (cfg.travelPrivacy.autoEnableOnMultiplayerJoin && client.method_1576() == null && !hasAutoEnabledThisSession) {
            hasAutoEnabledThisSession = true;
            // Only saves and announces when the flag actually flips, so an already enabled config
            // is not rewritten.
            if (!cfg.enabled) {
                cfg.enabled = true;
                ConfigManager.save();
                client.field_1724.method_7353(class_2561.method_43470("NoLeaks: enabled for multiplayer"), true);
            }
        }

        if (cfg.enabled && cfg.travelPrivacy.warnNearNetherPortal) {
            if (isNearPortal(client)) {
                long now = System.currentTimeMillis();
                // One warning per 5 s: a warning sent at now = 10000 sets the next allowed time to
                // 15000, so ticks up to 14999 stay silent.
                if (now >= nextPortalWarningMs) {
                    nextPortalWarningMs = now + 5000L;
                    client.field_1724.method_7353(class_2561.method_43470("NoLeaks: portal travel can leak routes and base direction"), true);
                }
            }
        }
    }

    public static boolean isTravelPrivacyFogActive(class_310 client) {
        NoLeaksConfig cfg = ConfigManager.get();
        // client and field_1687 are checked first because isNearPortal dereferences field_1687
        // without a check.
        if (!cfg.enabled || cfg.travelPrivacy == null || client == null || client.field_1687 == null) {
            return false;
        }

        if (cfg.travelPrivacy.privacyFogDuringPortalTravel && isNearPortal(client)) {
            return true;
        }

        if (cfg.travelPrivacy.privacyFogInNether
                && client.field_1687.method_27983().equals(class_1937.field_25180)) {
            return true;
        }

        return cfg.travelPrivacy.privacyFogInEnd
                && client.field_1687.method_27983().equals(class_1937.field_25181);
    }

    /**
     * Only the block at the player's own position is tested, so standing beside a portal does not
     * count.
     */
    private static boolean isNearPortal(class_310 client) {
        return client.field_1724 != null && client.field_1687.method_8320(client.field_1724.method_24515()).method_27852(class_2246.field_10316);
        }
}
