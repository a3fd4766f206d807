// Stand-in for Minecraft's Items (class_1802): the ender pearl and the projectile items the mod names.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8634 = new class_1792(); // ender pearl
    public static final class_1792 field_8102 = new class_1792(); // bow
    public static final class_1792 field_8399 = new class_1792(); // crossbow
    public static final class_1792 field_8547 = new class_1792(); // trident
    public static final class_1792 field_8543 = new class_1792();
    public static final class_1792 field_8803 = new class_1792();
    public static final class_1792 field_8287 = new class_1792();
    public static final class_1792 field_8436 = new class_1792();
    public static final class_1792 field_8150 = new class_1792();

    private class_1802() {
    }
}
