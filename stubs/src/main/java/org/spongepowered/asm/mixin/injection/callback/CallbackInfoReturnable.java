// Stand-in for SpongePowered Mixin's CallbackInfoReturnable, passed to handlers injected into methods that return a value.
package org.spongepowered.asm.mixin.injection.callback;

public class CallbackInfoReturnable<R> extends CallbackInfo {
    private R value;

    @SuppressWarnings("unchecked")
    public CallbackInfoReturnable(String name, boolean cancellable, Object value) {
        super(name, cancellable);
        this.value = (R) value;
    }

    public R getReturnValue() {
        return value;
    }

    /** Sets the value the target returns and cancels it, so it returns that value at once. */
    public void setReturnValue(R value) {
        cancel();
        this.value = value;
    }
}
