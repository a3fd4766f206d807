// Stand-in for Minecraft's precipitation pieces (class_12077): the positions where rain or snow is drawn.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_12077 {
    public final List<class_2338> pieces = new ArrayList<>();

    public void method_74938() {
        pieces.clear();
    }
}
