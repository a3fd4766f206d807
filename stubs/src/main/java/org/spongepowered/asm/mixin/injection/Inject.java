// Stand-in for SpongePowered Mixin's @Inject annotation.
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface Inject {
    /**
     * Required here; Mixin's defaults to empty.
     */
    String[] method();

    At[] at();

    boolean cancellable() default false;

    /** How many target methods must match; -1 means the config's injectors.defaultRequire. */
    int require() default -1;
}
