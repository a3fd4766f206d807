/*
 * Filters the lines of the debug overlay before they are drawn and suppresses the 3D debug
 * crosshair. While NoLeaksSettingsScreen is the current screen, the overlay text is cleared
 * completely and the crosshair is hidden regardless of config. Otherwise DebugTextFilter decides
 * line by line, and a config flag controls the crosshair.
 */
package com.velnotec.noleaks.mixin;

import com.velnotec.noleaks.config.ConfigManager;
import com.velnotec.noleaks.debug.DebugTextFilter;
import com.velnotec.noleaks.gui.NoLeaksSettingsScreen;

import java.util.List;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_340;
import net.minecraft.class_4184;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_340.class)
public abstract class DebugHudMixin {
    @Inject(method = "method_51745", at = @At("HEAD"), require = 0)
    private void noleaks$filterDebugText(class_332 context, List<String> text, boolean left, CallbackInfo ci) {
        if (text == null) return;
        // The list is changed in place because this hook is not cancellable. The original method
        // goes on with this same list and draws whatever remains in it.
        if (class_310.method_1551().field_1755 instanceof NoLeaksSettingsScreen) {
            text.clear();
            return;
        }
        text.removeIf(DebugTextFilter::shouldHide);
    }

    /**
     * Hides the 3D debug crosshair while the settings screen is open or when configured.
     * The normal 2D GUI crosshair is not touched here.
     */
    @Inject(method = "method_67545", at = @At("HEAD"), cancellable = true, require = 0)
    private void noleaks$hideDebugCrosshair(class_4184 camera, CallbackInfo ci) {
        if (class_310.method_1551().field_1755 instanceof NoLeaksSettingsScreen
                || (ConfigManager.get().enabled && ConfigManager.get().debugHud.disableThreeDimensionalCrosshair)) {
            ci.cancel();
        }
    }
}
