/*
 * Injects at the head of four methods of class_9976 and skips their bodies whenever
 * ParticlePrivacyFilter.shouldHideWeatherRendering() returns true. Three void targets are
 * cancelled outright, and one returning target is made to return class_1959.class_1963.field_9384
 * instead. Each injection uses require = 0, so a target that cannot be found is skipped rather
 * than failing the mixin. The filter is asked on every call, so a change to it applies from the
 * next invocation.
 */
package com.velnotec.noleaks.mixin;

import com.velnotec.noleaks.world.ParticlePrivacyFilter;

import net.minecraft.class_12077;
import net.minecraft.class_1937;
import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_4066;
import net.minecraft.class_4184;
import net.minecraft.class_4597;
import net.minecraft.class_638;
import net.minecraft.class_9976;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_9976.class)
public abstract class WeatherRenderingMixin {

    /**
     * Cancelling at HEAD skips the whole target body for this call; when the filter returns false
     * the original runs unchanged.
     */
    @Inject(method = "method_62319", at = @At("HEAD"), cancellable = true, require = 0)
    private void noleaks$hideWeatherParticlesAndSound(
            class_638 world,
            class_4184 camera,
            int ticks,
            class_4066 particlesMode,
            int weatherRadius,
            CallbackInfo ci
    ) {
        if (ParticlePrivacyFilter.shouldHideWeatherRendering()) {
            ci.cancel();
        }
    }

    @Inject(method = "method_62315", at = @At("HEAD"), cancellable = true, require = 0)
    private void noleaks$hidePrecipitationPieces(
            class_1937 world,
            int ticks,
            float tickProgress,
            class_243 cameraPos,
            class_12077 state,
            CallbackInfo ci
    ) {
        if (ParticlePrivacyFilter.shouldHideWeatherRendering()) {
            // When hiding, method_74938 is still invoked on the caller-supplied state before the
            // body is skipped, and the null guard avoids a NullPointerException when no state is
            // passed.
            if (state != null) {
                state.method_74938();
            }
            ci.cancel();
        }
    }

    @Inject(method = "method_62320", at = @At("HEAD"), cancellable = true, require = 0)
    private void noleaks$hidePrecipitationRender(
            class_4597 vertexConsumers,
            class_243 pos,
            class_12077 state,
            CallbackInfo ci
    ) {
        if (ParticlePrivacyFilter.shouldHideWeatherRendering()) {
            ci.cancel();
        }
    }

    @Inject(method = "method_62317", at = @At("HEAD"), cancellable = true, require = 0)
    private void noleaks$disablePrecipitationAt(
            class_1937 world,
            class_2338 pos,
            CallbackInfoReturnable<class_1959.class_1963> cir
    ) {
        if (ParticlePrivacyFilter.shouldHideWeatherRendering()) {
            // setReturnValue also cancels, so the original body never runs and every caller sees
            // field_9384 while hiding is on.
            cir.setReturnValue(class_1959.class_1963.field_9384);
        }
    }
}
