/*
 * Intercepts raw key events before the game handles them and opens the NoLeaks settings overlay
 * when the configured shortcut is pressed. The handler runs at the head and cancels, so the
 * matching key press never reaches the current screen or the game controls.
 */
package com.velnotec.noleaks.mixin;

import com.velnotec.noleaks.NoLeaksClient;

import net.minecraft.class_309;
import net.minecraft.class_310;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Provides the configurable open-settings shortcut through the game's keyboard callback. */
@Mixin(class_309.class)
public abstract class KeyboardMixin {
    @Shadow @Final private class_310 field_1678;

    @Inject(method = "method_1466", at = @At("HEAD"), cancellable = true)
    private void noleaks$openSettingsAboveScreens(long window, int key, int scancode, int action, int modifiers, CallbackInfo ci) {
        if (action != GLFW.GLFW_PRESS) return;
        if (field_1678 == null) return;
        // Ignores events from any window other than the client's own window handle.
        if (field_1678.method_22683().method_4490() != window) return;

        if (!NoLeaksClient.matchesSettingsKey(key, scancode, modifiers)) return;

        NoLeaksClient.openSettingsOverlay(field_1678);
        ci.cancel();
    }
}
