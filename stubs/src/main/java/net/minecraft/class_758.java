// Stand-in for Minecraft's FogRenderer (class_758): one fog colour per dimension.
package net.minecraft;

import org.joml.Vector4f;

public class class_758 {
    public Vector4f method_3211(class_4184 camera, int viewDistance, class_9779 tickCounter, float tickProgress, class_638 world) {
        return colorOf(world);
    }

    public Vector4f method_62185(class_4184 camera, float tickProgress, class_638 world, int viewDistance, float skyDarkness) {
        return colorOf(world);
    }

    /**
     * Only the dimension counts; Minecraft also uses biome, time and weather.
     */
    private static Vector4f colorOf(class_638 world) {
        if (world.method_27983().equals(class_1937.field_25180)) return new Vector4f(0.2f, 0.03f, 0.03f, 1.0f);
        if (world.method_27983().equals(class_1937.field_25181)) return new Vector4f(0.06f, 0.05f, 0.09f, 1.0f);
        return new Vector4f(0.75f, 0.85f, 1.0f, 1.0f);
    }
}
