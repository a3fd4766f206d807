package com.velnotec.noleaks.mixin;

import com.velnotec.noleaks.config.ConfigManager;
import com.velnotec.noleaks.visual.GrassRotationSeed;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_4970;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Replaces the position-derived render seed of a few blocks so their model rotation cannot be
 * used to infer positions: a seed from GrassRotationSeed when enabled, otherwise a constant.
 */
@Mixin(class_4970.class_4971.class)
public abstract class GrassRenderingSeedMixin {
    /**
     * Unlike most hooks here, this one does not set require = 0.
     */
    @Inject(method = "method_26190", at = @At("HEAD"), cancellable = true)
    private void noleaks$randomizeGrassRenderingSeed(class_2338 pos, CallbackInfoReturnable<Long> cir) {
        // The mixin targets the block state class, so this is the state whose seed is being asked
        // for.
        class_2680 state = (class_2680) (Object) this;
        // Only these three blocks are affected; all others keep the vanilla position-derived seed.
        if (!state.method_27852(class_2246.field_10219)
                && !state.method_27852(class_2246.field_10471)
                && !state.method_27852(class_2246.field_9987)) return;
        // With the mod or option off, the seed is still forced to 0, so these blocks show one
        // fixed rotation everywhere instead of the vanilla one.
        if (ConfigManager.get().enabled && ConfigManager.get().visual.rotateMetaBlocks) cir.setReturnValue(GrassRotationSeed.seedFor(pos));
        else cir.setReturnValue(0L);
    }

}
