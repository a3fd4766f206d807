// Stand-in for Minecraft's Particle (class_703).
package net.minecraft;

public class class_703 {
    public final class_2394 effect;

    public class_703(class_2394 effect) {
        this.effect = effect;
    }
}
