/*
 * Replaces the fog colour returned by the fog renderer with a configured colour. Three RETURN
 * hooks cover different signatures of the fog colour method. Each passes the computed vector to
 * noleaks$normalizedFog, which returns a replacement or null, and only a non-null result overrides
 * the vanilla value. With require = 0, a hook whose signature is absent is skipped and the others
 * still apply.
 */
package com.velnotec.noleaks.mixin;

import com.velnotec.noleaks.config.ConfigManager;
import com.velnotec.noleaks.config.NoLeaksConfig;
import com.velnotec.noleaks.travel.TravelPrivacyController;

import net.minecraft.class_1937;
import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_638;
import net.minecraft.class_758;
import net.minecraft.class_9779;

import org.joml.Vector4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Normalizes the final fog color after it has been calculated, and applies a privacy fog colour
 * when privacy fog is enabled or travel privacy fog is active.
 */
@Mixin(class_758.class)
public abstract class FogRendererMixin {
    /**
     * Picks the replacement in priority order: privacy fog (configured or travel-triggered) first,
     * then the normalizeNetherFog rule, then the normalizeEndFog rule. Null means keep the vanilla
     * colour. That happens when the mod is off, the world section or the world is null, or no rule
     * matches.
     */
    private static Vector4f noleaks$normalizedFog(class_638 world, Vector4f fallback) {
        NoLeaksConfig cfg = ConfigManager.get();
        // Checked first so that a null world never reaches method_27983 below.
        if (!cfg.enabled || cfg.world == null || world == null) return null;

        class_310 client = class_310.method_1551();
        /* When privacy fog is enabled or active during travel, replace fog colour with a fixed value */
        if (cfg.world.enablePrivacyFog
                || TravelPrivacyController.isTravelPrivacyFogActive(client)) {
            return noleaks$color(cfg.world.privacyFogColor, fallback);
        }

        // Both dimension rules use overworldLikeFogColor. The privacy branch has already returned,
        // so privacyFogColor wins whenever it applies.
        if (cfg.world.normalizeNetherFog && world.method_27983().equals(class_1937.field_25180)) {
            return noleaks$color(cfg.world.overworldLikeFogColor, fallback);
        }
        if (cfg.world.normalizeEndFog && world.method_27983().equals(class_1937.field_25181)) {
            return noleaks$color(cfg.world.overworldLikeFogColor, fallback);
        }
        return null;
    }

    /**
     * Unpacks a 0xRRGGBB int into float channels from 0 to 1; bits above 23 are masked off, so any
     * alpha byte in rgb is ignored. Alpha comes from the vanilla result, or 1.0 if that result was
     * null. Example: rgb 0x8040FF gives r 128/255 ≈ 0.502, g 64/255 ≈ 0.251 and b 1.0.
     */
    private static Vector4f noleaks$color(int rgb, Vector4f fallback) {
        float alpha = fallback != null ? fallback.w : 1.0f;
        float r = ((rgb >> 16) & 0xFF) / 255.0f;
        float g = ((rgb >> 8) & 0xFF) / 255.0f;
        float b = (rgb & 0xFF) / 255.0f;
        return new Vector4f(r, g, b, alpha);
    }

    /** Covers renderer variants that use world/view-distance fog params. */
    @Inject(method = "method_3211", at = @At("RETURN"), cancellable = true, require = 0)
    private void noleaks$normalizeFinalFogColor(class_4184 camera,
                                                int viewDistance,
                                                class_9779 renderTickCounter,
                                                float tickProgress,
                                                class_638 world,
                                                CallbackInfoReturnable<Vector4f> cir) {
        // Because this runs at RETURN, cir.getReturnValue() holds the vanilla result, and its
        // alpha is carried into any replacement.
        Vector4f replacement = noleaks$normalizedFog(world, cir.getReturnValue());
        if (replacement != null) cir.setReturnValue(replacement);
    }

    /** Covers the computed fog colour variant with a sky-darkness parameter. */
    @Inject(method = "method_62185(Lnet/minecraft/class_4184;FLnet/minecraft/class_638;IF)Lorg/joml/Vector4f;", at = @At("RETURN"), cancellable = true, require = 0)
    private void noleaks$normalizeComputedFogColor(class_4184 camera,
                                                   float tickProgress,
                                                   class_638 world,
                                                   int viewDistance,
                                                   float skyDarkness,
                                                   CallbackInfoReturnable<Vector4f> cir) {
        Vector4f replacement = noleaks$normalizedFog(world, cir.getReturnValue());
        if (replacement != null) cir.setReturnValue(replacement);
    }

    /** Variant with an extra thick-fog boolean. */
    @Inject(method = "getFogColor(Lnet/minecraft/client/render/Camera;FLnet/minecraft/client/world/ClientWorld;IFZ)Lorg/joml/Vector4f;", at = @At("RETURN"), cancellable = true, require = 0)
    private void noleaks$normalizeComputedFogColorWithBoolean(class_4184 camera,
                                                              float tickProgress,
                                                              class_638 world,
                                                              int viewDistance,
                                                              float skyDarkness,
                                                              boolean thick,
                                                              CallbackInfoReturnable<Vector4f> cir) {
        // Same logic as the other two hooks. The extra thick argument plays no part in choosing
        // the colour.
        Vector4f replacement = noleaks$normalizedFog(world, cir.getReturnValue());
        if (replacement != null) cir.setReturnValue(replacement);
    }
}
