// Stand-in for Minecraft's WorldRenderer (class_761): counts its reloads.
package net.minecraft;

public class class_761 {
    public int reloads;

    public void method_3279() {
        reloads++;
        System.out.println("[World renderer] reloaded");
    }
}
