/*
 * Runs after the title screen's init, placing a 78x18 button near the bottom-right corner that
 * opens NoLeaksSettingsScreen with the title screen as its parent.
 */
package com.velnotec.noleaks.mixin;

import com.velnotec.noleaks.gui.NoLeaksSettingsScreen;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_442;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Adds a NoLeaks settings button to the title screen. */
@Mixin(class_442.class)
public abstract class TitleScreenMixin extends class_437 {
    protected TitleScreenMixin(class_2561 title) {
        super(title);
    }

    @Inject(method = "method_25426", at = @At("TAIL"), require = 0)
    private void noleaks$addSettingsButton(CallbackInfo ci) {
        int buttonWidth = 78;
        int buttonHeight = 18;
        int x = this.field_22789 - buttonWidth - 8;
        // Normally the button sits 8 px from the right and 40 px from the bottom. On a screen
        // shorter than 66 px, y would fall below 8, so the button drops to 8 px from the bottom
        // instead. Example: a height of 60 gives 60-18-40 = 2, which becomes 60-18-8 = 34.
        int y = this.field_22790 - buttonHeight - 40;
        if (y < 8) y = this.field_22790 - buttonHeight - 8;

        this.method_37063(class_4185.method_46430(class_2561.method_43470("NoLeaks"), button -> {
            class_310 client = this.field_22787;
            if (client != null) client.method_1507(new NoLeaksSettingsScreen(this));
        }).method_46434(x, y, buttonWidth, buttonHeight).method_46431());
    }
}
