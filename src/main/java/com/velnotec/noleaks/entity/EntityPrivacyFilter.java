/*
 * Decides, by checking the runtime type of an entity, whether the client should hide it. Instances
 * of class_1542 and class_1303 are each switched by their own entityPrivacy flag. Four classes
 * form a projectile group that is governed by three further flags. Ownership is judged by
 * comparing the method_5667 values of the projectile's owner and of the client's field_1724.
 */
package com.velnotec.noleaks.entity;

import com.velnotec.noleaks.config.ConfigManager;
import com.velnotec.noleaks.config.NoLeaksConfig;

import net.minecraft.class_1297;
import net.minecraft.class_1303;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1665;
import net.minecraft.class_1676;
import net.minecraft.class_1684;
import net.minecraft.class_1685;
import net.minecraft.class_310;

public final class EntityPrivacyFilter {
    private EntityPrivacyFilter() {}

    /**
     * Returns false when the mod is off, when the entityPrivacy section is null, or when the
     * entity is null.
     */
    public static boolean shouldHideEntity(class_1297 entity) {
        NoLeaksConfig config = ConfigManager.get();
        if (!config.enabled || config.entityPrivacy == null || entity == null) return false;

        if (config.entityPrivacy.hideItemDrops && entity instanceof class_1542) return true;
        if (config.entityPrivacy.hideXpOrbs && entity instanceof class_1303) return true;

        if (entity instanceof class_1684 || entity instanceof class_1676 || entity instanceof class_1665 || entity instanceof class_1685) {
            if (config.entityPrivacy.hideAllProjectiles) return true;
            if (config.entityPrivacy.hideOwnProjectiles && isOwnedByClient(entity)) return true;
            // Applies to every class_1665 instance; no further entity state is checked here.
            if (config.entityPrivacy.hideLandedArrows && entity instanceof class_1665) return true;
        }

        return false;
    }

    /**
     * Only class_1676 instances whose method_24921 returns a class_1657 can count as owned. It
     * returns false when the client has no field_1724.
     */
    private static boolean isOwnedByClient(class_1297 entity) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) return false;
        if (entity instanceof class_1676 projectile && projectile.method_24921() instanceof class_1657 owner) {
            return owner.method_5667().equals(client.field_1724.method_5667());
        }
        return false;
    }
}
