/*
 * Makes the entity render check of the target dispatcher report false for any entity that
 * EntityPrivacyFilter flags. Those entities are then skipped, while every other entity still goes
 * through the vanilla check.
 */
package com.velnotec.noleaks.mixin;

import com.velnotec.noleaks.entity.EntityPrivacyFilter;

import net.minecraft.class_1297;
import net.minecraft.class_4604;
import net.minecraft.class_898;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_898.class)
public abstract class EntityRenderDispatcherMixin {
    @Inject(method = "method_3950", at = @At("HEAD"), cancellable = true, require = 0)
    private <E extends class_1297> void noleaks$hideRiskyEntities(E entity, class_4604 frustum, double x, double y, double z, CallbackInfoReturnable<Boolean> cir) {
        // Returning false here replaces the vanilla visibility test entirely for hidden entities.
        if (EntityPrivacyFilter.shouldHideEntity(entity)) cir.setReturnValue(false);
    }
}
