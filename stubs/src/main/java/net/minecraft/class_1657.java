// Stand-in for Minecraft's PlayerEntity (class_1657): hand stacks, and messages to the chat or the action bar.
package net.minecraft;

public class class_1657 extends class_1297 {
    public class_1799 mainHandStack;
    public class_1799 offHandStack;

    public class_1799 method_6047() {
        return mainHandStack;
    }

    public class_1799 method_6079() {
        return offHandStack;
    }

    public void method_7353(class_2561 message, boolean overlay) {
        class_329 hud = class_310.method_1551().field_1705;
        if (overlay) {
            hud.setOverlayMessage(message);
        } else {
            hud.method_1743().method_1812(message);
        }
    }
}
