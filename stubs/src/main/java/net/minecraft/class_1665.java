// Stand-in for Minecraft's PersistentProjectileEntity (class_1665): arrows and the like.
package net.minecraft;

public class class_1665 extends class_1676 {
}
