// Stand-in for Minecraft's MoonPhase (class_12131).
package net.minecraft;

public enum class_12131 {
    FULL_MOON, NEW_MOON
}
