/*
 * Decides whether the client's current use action should be blocked, by looking at the two stacks
 * returned by method_6047 and method_6079. A pearl check takes priority over the projectile tool
 * check. Either path first tries a rate-limited message through method_7353 and then returns the
 * matching block flag. The two static timestamps hold the throttle state for each kind of warning
 * and are shared by all calls.
 */
package com.velnotec.noleaks.entity;

import com.velnotec.noleaks.config.ConfigManager;
import com.velnotec.noleaks.config.NoLeaksConfig;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_310;

public final class RiskyActionController {
    /**
     * Epoch milliseconds before which the pearl warning stays silent; 0 lets the first warning
     * show at once.
     */
    private static long nextPearlWarningMs = 0L;
    private static long nextProjectileWarningMs = 0L;

    private RiskyActionController() {}

    public static boolean shouldBlockCurrentUse(class_310 client) {
        NoLeaksConfig config = ConfigManager.get();
        if (!config.enabled || config.entityPrivacy == null || client == null || client.field_1724 == null) return false;

        class_1799 main = client.field_1724.method_6047();
        class_1799 off = client.field_1724.method_6079();
        // A pearl in the off hand counts only when the main hand does not hold a projectile tool,
        // so that pairing falls through to the projectile path.
        boolean holdingPearl = isPearl(main) || (isPearl(off) && !isProjectileTool(main));
        boolean holdingProjectileTool = isProjectileTool(main) || isProjectileTool(off);

        // The warning is attempted even when blocking is off; only the returned flag decides
        // whether the use is stopped.
        if (holdingPearl) {
            warn(client, "NoLeaks: ender pearl can leak direction/location", true);
            return config.entityPrivacy.blockPearlUseWhilePrivacyOn;
        }
        if (holdingProjectileTool) {
            warn(client, "NoLeaks: projectile use can reveal direction", false);
            return config.entityPrivacy.blockProjectileUseWhilePrivacyOn;
        }
        return false;
    }

    private static void warn(class_310 client, String message, boolean pearl) {
        NoLeaksConfig config = ConfigManager.get();
        boolean show = pearl ? config.entityPrivacy.warnBeforeThrowingPearl : config.entityPrivacy.warnBeforeShootingProjectile;
        // A disabled warning returns before the timestamp is touched, so enabling it later shows a
        // message at once.
        if (!show || client.field_1724 == null) return;
        // Each warning kind is shown at most once every 2.5 seconds
        long now = System.currentTimeMillis();
        if (pearl) {
            if (now < nextPearlWarningMs) return;
            // For example, a warning at now=10000 sets the next time to 12500; a call at 12000
            // returns silently, and the one at 12500 shows again.
            nextPearlWarningMs = now + 2500;
        } else {
            if (now < nextProjectileWarningMs) return;
            nextProjectileWarningMs = now + 2500;
        }
        client.field_1724.method_7353(class_2561.method_43470(message), true);
    }

    private static boolean isPearl(class_1799 stack) {
        return stack != null && stack.method_31574(class_1802.field_8634);
    }

    private static boolean isProjectileTool(class_1799 stack) {
        if (stack == null) return false;
        class_1792 item = stack.method_7909();
        // Items are compared by identity against eight fixed constants, so any other item is not
        // treated as a projectile tool.
        return item == class_1802.field_8102
                || item == class_1802.field_8399
                || item == class_1802.field_8547
                || item == class_1802.field_8543
                || item == class_1802.field_8803
                || item == class_1802.field_8287
                || item == class_1802.field_8436
                || item == class_1802.field_8150;
    }
}
