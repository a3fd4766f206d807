/*
 * Consults ParticlePrivacyFilter with the particle parameters at the head of three methods. One
 * spawns a particle at a position with a velocity, and two attach emitters to an entity, one of
 * them with a max age. Matching requests are dropped before any particle or emitter is created.
 */
package com.velnotec.noleaks.mixin;

import com.velnotec.noleaks.world.ParticlePrivacyFilter;

import net.minecraft.class_1297;
import net.minecraft.class_2394;
import net.minecraft.class_702;
import net.minecraft.class_703;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Drops particles and particle emitters that ParticlePrivacyFilter marks as hidden.
 */
@Mixin(class_702.class)
public abstract class ParticleManagerMixin {
        @Inject(method = "method_3056(Lnet/minecraft/class_2394;DDDDDD)Lnet/minecraft/class_703;", at = @At("HEAD"), cancellable = true, require = 0)
    private void noleaks$hideWorldParticles(class_2394 parameters, double x, double y, double z, double velocityX, double velocityY, double velocityZ, CallbackInfoReturnable<class_703> cir) {
        // For hidden particles, this method returns null instead of a particle object.
        if (ParticlePrivacyFilter.shouldHide(parameters)) cir.setReturnValue(null);
    }

        @Inject(method = "method_3061(Lnet/minecraft/class_1297;Lnet/minecraft/class_2394;)V", at = @At("HEAD"), cancellable = true, require = 0)
    private void noleaks$hideParticleEmitter(class_1297 entity, class_2394 parameters, CallbackInfo ci) {
        // Emitter methods return nothing, so a plain cancel is enough. The entity argument plays
        // no part in the decision.
        if (ParticlePrivacyFilter.shouldHide(parameters)) ci.cancel();
    }

        @Inject(method = "method_3051(Lnet/minecraft/class_1297;Lnet/minecraft/class_2394;I)V", at = @At("HEAD"), cancellable = true, require = 0)
    private void noleaks$hideTimedParticleEmitter(class_1297 entity, class_2394 parameters, int maxAge, CallbackInfo ci) {
        if (ParticlePrivacyFilter.shouldHide(parameters)) ci.cancel();
    }
}
