// Stand-in for Minecraft's KeyInput (class_11908): a key with its scancode and modifiers.
package net.minecraft;

public record class_11908(int key, int scancode, int modifiers) {
    public boolean method_74231() {
        return key == 256;
    }
}
