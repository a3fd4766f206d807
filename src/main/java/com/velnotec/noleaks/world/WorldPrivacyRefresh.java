package com.velnotec.noleaks.world;

import com.velnotec.noleaks.visual.RotationResourcePackController;

import net.minecraft.class_310;

public final class WorldPrivacyRefresh {
    private WorldPrivacyRefresh() {
    }

    /** Rebuilds the chunks with the current colours and render seeds, and lets the built-in pack follow the settings. */
    public static void reloadWorldRenderer() {
        class_310 client = class_310.method_1551();
        if (client != null && client.field_1769 != null) {
            client.field_1769.method_3279();
        }
        RotationResourcePackController.queueApply();
    }
}
