// Stand-in for Minecraft's CloudRenderer (class_9955): records the clouds it draws.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_9955 {
    public final List<String> drawn = new ArrayList<>();

    public void method_62168(int color, class_4063 mode, float cloudHeight, class_243 cameraPos, long ticks, float tickProgress) {
        drawn.add("clouds");
    }
}
