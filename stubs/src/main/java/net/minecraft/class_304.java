// Stand-in for Minecraft's KeyBinding (class_304): a key whose presses are counted until read.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    private static final List<class_304> ALL = new ArrayList<>();

    private final int key;
    private int timesPressed;

    public class_304(String translationKey, int key, class_11900 category) {
        this.key = key;
        ALL.add(this);
    }

    /** Presses every binding bound to the key. */
    public static void pressKey(int key) {
        for (class_304 binding : ALL) {
            if (binding.key == key) binding.timesPressed++;
        }
    }

    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    public boolean method_1417(class_11908 input) {
        return input.key() == key;
    }

    public record class_11900(class_2960 id) {
        public static class_11900 method_74698(class_2960 id) {
            return new class_11900(id);
        }
    }
}
