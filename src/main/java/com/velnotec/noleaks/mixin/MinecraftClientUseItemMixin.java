/*
 * Lets RiskyActionController veto the client's use action. When it returns true for this client,
 * the handler cancels at the head, so none of the original use logic runs.
 */
package com.velnotec.noleaks.mixin;

import com.velnotec.noleaks.entity.RiskyActionController;

import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_310.class)
public abstract class MinecraftClientUseItemMixin {
    @Inject(method = "method_1583", at = @At("HEAD"), cancellable = true, require = 0)
    private void noleaks$warnOrBlockRiskyUse(CallbackInfo ci) {
        if (RiskyActionController.shouldBlockCurrentUse((class_310) (Object) this)) ci.cancel();
    }
}
