// Stand-in for Minecraft's GrassColors (class_1933).
package net.minecraft;

public final class class_1933 {
    private class_1933() {
    }

    public static int method_49724() {
        return 0x91BD59;
    }
}
