/*
 * Skips the cloud render call of the target renderer entirely when the mod is on and hideClouds is
 * set. require = 0 means a missing target method does not stop the game from starting.
 */
package com.velnotec.noleaks.mixin;

import com.velnotec.noleaks.config.ConfigManager;

import net.minecraft.class_243;
import net.minecraft.class_4063;
import net.minecraft.class_9955;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_9955.class)
public abstract class CloudRendererMixin {
    @Inject(method = "method_62168", at = @At("HEAD"), cancellable = true, require = 0)
    private void noleaks$hideClouds(
            int color,
            class_4063 mode,
            float cloudHeight,
            class_243 cameraPos,
            long ticks,
            float tickProgress,
            CallbackInfo ci
    ) {
        // The config is read on every call, so toggling either flag takes effect on the next call
        // without any reload.
        if (!ConfigManager.get().enabled || !ConfigManager.get().visual.hideClouds) return;
        ci.cancel();
    }
}
