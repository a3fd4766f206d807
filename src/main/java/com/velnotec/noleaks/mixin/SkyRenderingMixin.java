/*
 * Skips individual sky draw calls for stars, sun, moon and the glowing sky, each under its own
 * visual toggle plus the global enabled flag. The hooks cancel at the head, so a skipped element
 * is not drawn at all while the rest of the sky renders normally. With require = 0, any one hook
 * can fail to apply without affecting the others.
 */
package com.velnotec.noleaks.mixin;

import com.velnotec.noleaks.config.ConfigManager;

import net.minecraft.class_12131;
import net.minecraft.class_4587;
import net.minecraft.class_9975;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_9975.class)
public abstract class SkyRenderingMixin {
    @Inject(method = "method_62310", at = @At("HEAD"), cancellable = true, require = 0)
    private void noleaks$hideStars(float brightness, class_4587 matrices, CallbackInfo ci) {
        if (ConfigManager.get().enabled && ConfigManager.get().visual.hideStars) ci.cancel();
    }

    @Inject(method = "method_62303", at = @At("HEAD"), cancellable = true, require = 0)
    private void noleaks$hideSun(float alpha, class_4587 matrices, CallbackInfo ci) {
        if (ConfigManager.get().enabled && ConfigManager.get().visual.hideSun) ci.cancel();
    }

    /**
     * The phase argument is not consulted, so hideMoon hides every moon phase.
     */
    @Inject(method = "method_62304", at = @At("HEAD"), cancellable = true, require = 0)
    private void noleaks$hideMoon(class_12131 phase, float alpha, class_4587 matrices, CallbackInfo ci) {
        if (ConfigManager.get().enabled && ConfigManager.get().visual.hideMoon) ci.cancel();
    }

    @Inject(method = "method_62306", at = @At("HEAD"), cancellable = true, require = 0)
    private void noleaks$hideGlowingSky(class_4587 matrices, float solarAngle, int color, CallbackInfo ci) {
        if (ConfigManager.get().enabled && ConfigManager.get().visual.hideGlowingSky) ci.cancel();
    }

}
