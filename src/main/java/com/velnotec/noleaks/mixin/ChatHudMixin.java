package com.velnotec.noleaks.mixin;

import com.velnotec.noleaks.config.ConfigManager;

import java.util.Locale;

import net.minecraft.class_2561;
import net.minecraft.class_338;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hides chat messages that look like they mention or contain a world seed.
 * This hook is kept in fail-open mode (require = 0) so the mod does not crash if the target is missing.
 */
@Mixin(class_338.class)
public abstract class ChatHudMixin {
        @Inject(method = "method_1812(Lnet/minecraft/class_2561;)V", at = @At("HEAD"), cancellable = true, require = 0)
    private void noleaks$hideSeedLikeChatMessages(class_2561 message, CallbackInfo ci) {
        // Null messages pass through, and so does everything while the mod or this option is off.
        if (!ConfigManager.get().enabled || !ConfigManager.get().hud.hideSeedLikeChatMessages || message == null) return;
        String s = message.getString().toLowerCase(Locale.ROOT);
        // The lowercase copy makes matching case-insensitive, and "seed" inside longer words also
        // hides the message. The pattern hides standalone runs of 9–20 digits with an optional
        // minus, e.g. "-1234567890", but not "12345678".
        if (s.contains("seed") || s.contains("сид") || s.contains("world seed") || s.contains("level seed") || s.contains("/seed") || s.matches(".*(^|[^0-9-])[-]?[0-9]{9,20}([^0-9]|$).*")) ci.cancel();
    }
}
