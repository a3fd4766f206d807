// Stand-in for Minecraft's Window (class_1041): a window handle and its GUI-scaled size.
package net.minecraft;

public final class class_1041 {
    public long method_4490() {
        return 1L;
    }

    public int method_4486() {
        return 854;
    }

    public int method_4502() {
        return 480;
    }
}
