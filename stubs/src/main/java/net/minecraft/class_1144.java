// Stand-in for Minecraft's SoundManager (class_1144): keeps the ids of the sounds it played.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1144 {
    public final List<class_2960> played = new ArrayList<>();

    public class_1140.class_11518 method_4873(class_1113 sound) {
        played.add(sound.method_4775());
        return class_1140.class_11518.STARTED;
    }
}
