// Stand-in for Minecraft's BiomeColors (class_1163): colours by biome, and the biome changes every 64 blocks.
package net.minecraft;

public final class class_1163 {
    private static final int[] GRASS = {0x91BD59, 0x79C05A, 0xBFB755, 0x8AB689};
    private static final int[] FOLIAGE = {0x77AB2F, 0x59AE30, 0xAEA42A, 0x6A7039};
    private static final int[] WATER = {0x3F76E4, 0x617B64, 0x3D57D6, 0x43D5EE};

    private class_1163() {
    }

    /**
     * Ignores the world, which Minecraft asks for the blended colour at pos.
     */
    public static int method_4962(class_1920 world, class_2338 pos) {
        return GRASS[biome(pos)];
    }

    public static int method_4966(class_1920 world, class_2338 pos) {
        return FOLIAGE[biome(pos)];
    }

    public static int method_4961(class_1920 world, class_2338 pos) {
        return WATER[biome(pos)];
    }

    private static int biome(class_2338 pos) {
        return Math.floorMod((pos.method_10263() >> 6) * 31 + (pos.method_10260() >> 6), 4);
    }
}
