// Stand-in for SpongePowered Mixin's @At annotation.
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Only value exists; Mixin's At also has target, ordinal.
 */
@Retention(RetentionPolicy.CLASS)
public @interface At {
    /** "HEAD", "RETURN" or "TAIL". */
    String value();
}
