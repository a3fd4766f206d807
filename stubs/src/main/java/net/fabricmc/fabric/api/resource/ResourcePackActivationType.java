// Stand-in for Fabric API's ResourcePackActivationType.
package net.fabricmc.fabric.api.resource;

public enum ResourcePackActivationType {
    /** Listed, not enabled until the player or the mod enables it. */
    NORMAL
}
