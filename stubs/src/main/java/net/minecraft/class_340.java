// Stand-in for Minecraft's DebugHud (class_340): draws the F3 lines and the 3D crosshair.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_340 {
    public final List<String> drawn = new ArrayList<>();

    public void method_51745(class_332 context, List<String> text, boolean left) {
        for (int i = 0; i < text.size(); i++) {
            context.method_25303(class_310.method_1551().field_1772, text.get(i), left ? 2 : 600, 2 + i * 9, 0xFFE0E0E0);
        }
    }

    public void method_67545(class_4184 camera) {
        drawn.add("3D crosshair");
    }
}
