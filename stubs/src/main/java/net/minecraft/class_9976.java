// Stand-in for Minecraft's WeatherRendering (class_9976): rain particles and sounds, and precipitation pieces around the camera.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_9976 {
    public final List<String> drawn = new ArrayList<>();

    public void method_62319(class_638 world, class_4184 camera, int ticks, class_4066 particlesMode, int weatherRadius) {
        drawn.add("rain particles and sounds");
    }

    public void method_62315(class_1937 world, int ticks, float tickProgress, class_243 cameraPos, class_12077 state) {
        // A fixed 3 by 3 patch, whether it rains or not; Minecraft covers a wider radius and only
        // while rain falls.
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                class_2338 pos = new class_2338((int) Math.floor(cameraPos.x()) + dx, (int) Math.floor(cameraPos.y()), (int) Math.floor(cameraPos.z()) + dz);
                if (method_62317(world, pos) != class_1959.class_1963.field_9384) state.pieces.add(pos);
            }
        }
    }

    public void method_62320(class_4597 vertexConsumers, class_243 pos, class_12077 state) {
        drawn.add("precipitation x" + state.pieces.size());
    }

    /** It rains in the overworld and nowhere else. */
    public class_1959.class_1963 method_62317(class_1937 world, class_2338 pos) {
        return world.method_27983().equals(class_1937.field_25179) ? class_1959.class_1963.RAIN : class_1959.class_1963.field_9384;
    }
}
