// Stand-in for Minecraft's IntegratedServer (class_1132): present in singleplayer only.
package net.minecraft;

public class class_1132 {
}
