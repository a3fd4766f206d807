/*
 * Ends the sound manager's play call early with a fixed result for three portal sound ids, when
 * the mod and its portal-sound option are on.
 */
package com.velnotec.noleaks.mixin;

import com.velnotec.noleaks.config.ConfigManager;
import com.velnotec.noleaks.config.NoLeaksConfig;

import net.minecraft.class_1113;
import net.minecraft.class_1140;
import net.minecraft.class_1144;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Drops portal sounds, which tell that a portal is near. */
@Mixin(class_1144.class)
public abstract class SoundManagerMixin {
    @Inject(method = "method_4873", at = @At("HEAD"), cancellable = true, require = 0)
    private void noleaks$hidePortalSounds(class_1113 sound, CallbackInfoReturnable<class_1140.class_11518> cir) {
        NoLeaksConfig cfg = ConfigManager.get();
        // A disabled mod, a missing travel-privacy section, the option turned off or a null sound
        // lets the sound play as usual.
        if (!cfg.enabled || cfg.travelPrivacy == null || !cfg.travelPrivacy.hidePortalSounds || sound == null) return;
        // String.valueOf gives "null" for a null id, which matches none of the ids below, rather
        // than throwing.
        String id = String.valueOf(sound.method_4775());
        if (id.equals("minecraft:block.portal.ambient") || id.equals("minecraft:block.portal.travel") || id.equals("minecraft:block.portal.trigger")) {
            cir.setReturnValue(class_1140.class_11518.field_60956);
        }
    }
}
