/*
 * Cancels individual HUD render passes at their head, each gated by the global enabled flag and
 * its own toggle in the Hud config section. The hooks share no state and read the config on every
 * call through the two helpers, so changes apply on the next render. Every hook uses require = 0,
 * so a missing target disables only that one element.
 */
package com.velnotec.noleaks.mixin;

import com.velnotec.noleaks.config.ConfigManager;
import com.velnotec.noleaks.config.NoLeaksConfig;

import net.minecraft.class_266;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_329.class)
public abstract class InGameHudMixin {
    /**
     * Both helpers fetch the config on each call instead of caching it, so they always reflect
     * what ConfigManager.get() returns at render time.
     */
    private static boolean enabled() { return ConfigManager.get().enabled; }
    private static NoLeaksConfig.Hud hud() { return ConfigManager.get().hud; }

    /**
     * Two sidebar hooks share hideScoreboardSidebar. This one covers the pass taking a tick
     * counter, and the next covers the one drawing a single objective, so the sidebar stays hidden
     * whichever path draws it.
     */
    @Inject(method = "method_55803(Lnet/minecraft/class_332;Lnet/minecraft/class_9779;)V", at = @At("HEAD"), cancellable = true, require = 0)
    private void noleaks$hideScoreboardAuto(class_332 context, class_9779 tickCounter, CallbackInfo ci) { if (enabled() && hud().hideScoreboardSidebar) ci.cancel(); }

    @Inject(method = "method_1757(Lnet/minecraft/class_332;Lnet/minecraft/class_266;)V", at = @At("HEAD"), cancellable = true, require = 0)
    private void noleaks$hideScoreboardObjective(class_332 context, class_266 objective, CallbackInfo ci) { if (enabled() && hud().hideScoreboardSidebar) ci.cancel(); }

    @Inject(method = "method_55802", at = @At("HEAD"), cancellable = true, require = 0)
    private void noleaks$hideChat(class_332 context, class_9779 tickCounter, CallbackInfo ci) { if (enabled() && hud().hideChat) ci.cancel(); }

    @Inject(method = "method_55804", at = @At("HEAD"), cancellable = true, require = 0)
    private void noleaks$hidePlayerList(class_332 context, class_9779 tickCounter, CallbackInfo ci) { if (enabled() && hud().hidePlayerListTab) ci.cancel(); }

    @Inject(method = "method_70837", at = @At("HEAD"), cancellable = true, require = 0)
    private void noleaks$hideBossBar(class_332 context, class_9779 tickCounter, CallbackInfo ci) { if (enabled() && hud().hideBossBar) ci.cancel(); }

    @Inject(method = "method_55800", at = @At("HEAD"), cancellable = true, require = 0)
    private void noleaks$hideActionBar(class_332 context, class_9779 tickCounter, CallbackInfo ci) { if (enabled() && hud().hideActionBarOverlayMessage) ci.cancel(); }

    @Inject(method = "method_55801", at = @At("HEAD"), cancellable = true, require = 0)
    private void noleaks$hideTitle(class_332 context, class_9779 tickCounter, CallbackInfo ci) { if (enabled() && hud().hideTitleAndSubtitle) ci.cancel(); }

    /**
     * This target's second parameter is a boolean rather than a tick counter, so the handler
     * mirrors that signature.
     */
    @Inject(method = "method_70839", at = @At("HEAD"), cancellable = true, require = 0)
    private void noleaks$hideSubtitles(class_332 context, boolean defer, CallbackInfo ci) { if (enabled() && hud().hideSubtitles) ci.cancel(); }

    /**
     * This target takes only the draw context, with no tick counter.
     */
    @Inject(method = "method_1749", at = @At("HEAD"), cancellable = true, require = 0)
    private void noleaks$hideHeldItemTooltip(class_332 context, CallbackInfo ci) { if (enabled() && hud().hideHeldItemTooltip) ci.cancel(); }

    @Inject(method = "method_1765", at = @At("HEAD"), cancellable = true, require = 0)
    private void noleaks$hideStatusEffects(class_332 context, class_9779 tickCounter, CallbackInfo ci) { if (enabled() && hud().hideStatusEffectOverlay) ci.cancel(); }

}
