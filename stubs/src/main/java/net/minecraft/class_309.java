// Stand-in for Minecraft's Keyboard (class_309): a key press goes to the open screen, or else to the key bindings.
package net.minecraft;

public class class_309 {
    private final class_310 field_1678;

    public class_309(class_310 client) {
        this.field_1678 = client;
    }

    public void method_1466(long window, int key, int scancode, int action, int modifiers) {
        if (window != field_1678.method_22683().method_4490() || action != 1) return;
        if (field_1678.field_1755 != null) {
            field_1678.field_1755.method_25404(new class_11908(key, scancode, modifiers));
        } else {
            class_304.pressKey(key);
        }
    }
}
