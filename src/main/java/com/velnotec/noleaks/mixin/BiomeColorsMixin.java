/*
 * Forces the grass and water tint lookups of the target class to return fixed colours from the
 * config, so the tint no longer varies by position. Each hook runs at the head of its method. When
 * its toggle is on, it short-circuits the original computation; otherwise the vanilla method runs
 * untouched.
 */
package com.velnotec.noleaks.mixin;

import com.velnotec.noleaks.config.ConfigManager;
import com.velnotec.noleaks.config.NoLeaksConfig;

import net.minecraft.class_1163;
import net.minecraft.class_1920;
import net.minecraft.class_2338;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1163.class)
public abstract class BiomeColorsMixin {
    @Inject(method = "method_4962", at = @At("HEAD"), cancellable = true, require = 0)
    private static void noleaks$normalizeGrassColor(class_1920 world, class_2338 pos, CallbackInfoReturnable<Integer> cir) {
        NoLeaksConfig cfg = ConfigManager.get();
        // setReturnValue on a cancellable callback skips the original method. The null check on
        // cfg.world makes a config without a world section fall through to the vanilla colour
        // instead of throwing.
        if (cfg.enabled && cfg.world != null && cfg.world.normalizeGrassColor) cir.setReturnValue(cfg.world.grassColor);
    }

    @Inject(method = "method_4961", at = @At("HEAD"), cancellable = true, require = 0)
    private static void noleaks$normalizeWaterColor(class_1920 world, class_2338 pos, CallbackInfoReturnable<Integer> cir) {
        NoLeaksConfig cfg = ConfigManager.get();
        if (cfg.enabled && cfg.world != null && cfg.world.normalizeWaterColor) cir.setReturnValue(cfg.world.waterColor);
    }
}
