// Stand-in for Minecraft's Blocks (class_2246): air and the blocks the mod names.
package net.minecraft;

/**
 * Each block here is a bare, unregistered instance with no settings of its own, so they differ
 * only by identity, unlike the game's registered blocks.
 */
public final class class_2246 {
    public static final class_2248 field_10124 = new class_2248(); // air
    public static final class_2248 field_10219 = new class_2248(); // grass block
    public static final class_2248 field_10471 = new class_2248();
    public static final class_2248 field_9987 = new class_2248(); // bedrock
    public static final class_2248 field_10316 = new class_2248(); // nether portal
    public static final class_2248 field_10479 = new class_2248();
    public static final class_2248 field_10214 = new class_2248();
    public static final class_2248 field_10112 = new class_2248();
    public static final class_2248 field_10313 = new class_2248();
    public static final class_2248 field_10424 = new class_2248();
    public static final class_2248 field_10503 = new class_2248(); // leaves
    public static final class_2248 field_9988 = new class_2248();
    public static final class_2248 field_10539 = new class_2248();
    public static final class_2248 field_10335 = new class_2248();
    public static final class_2248 field_10098 = new class_2248();
    public static final class_2248 field_10035 = new class_2248();
    public static final class_2248 field_37551 = new class_2248();
    public static final class_2248 field_10382 = new class_2248(); // water
    public static final class_2248 field_10422 = new class_2248();
    public static final class_2248 field_27097 = new class_2248();

    private class_2246() {
    }
}
