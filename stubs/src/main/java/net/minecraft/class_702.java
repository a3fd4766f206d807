// Stand-in for Minecraft's ParticleManager (class_702): keeps the particles and emitters added.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_702 {
    public final List<class_703> particles = new ArrayList<>();
    public final List<class_2394> emitters = new ArrayList<>();

    public class_703 method_3056(class_2394 parameters, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
        class_703 particle = new class_703(parameters);
        particles.add(particle);
        return particle;
    }

    public void method_3061(class_1297 entity, class_2394 parameters) {
        emitters.add(parameters);
    }

    public void method_3051(class_1297 entity, class_2394 parameters, int maxAge) {
        // maxAge is ignored; Minecraft gives the emitter that lifetime.
        emitters.add(parameters);
    }
}
