// Stand-in for Minecraft's SkyRendering (class_9975): records the stars, sun, moon and sunrise glow it draws.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_9975 {
    public final List<String> drawn = new ArrayList<>();

    public void method_62310(float brightness, class_4587 matrices) {
        drawn.add("stars");
    }

    public void method_62303(float alpha, class_4587 matrices) {
        drawn.add("sun");
    }

    public void method_62304(class_12131 phase, float alpha, class_4587 matrices) {
        drawn.add("moon");
    }

    public void method_62306(class_4587 matrices, float solarAngle, int color) {
        drawn.add("glow");
    }
}
