// Stand-in for Fabric API's ResourceManagerHelper: built-in packs of mods, offered to the client's pack manager.
package net.fabricmc.fabric.api.resource;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.ModContainer;
import net.minecraft.class_2561;
import net.minecraft.class_2960;

public final class ResourceManagerHelper {
    private static final List<String> BUILTIN_PACKS = new ArrayList<>();

    private ResourceManagerHelper() {
    }

    /** Registers the pack at resourcepacks/(the id's path) in the mod, as the profile "namespace:path". */
    public static boolean registerBuiltinResourcePack(class_2960 id, ModContainer container, class_2561 displayName, ResourcePackActivationType activationType) {
        if (container.findPath("resourcepacks/" + id.path()).isEmpty()) return false;
        BUILTIN_PACKS.add(id.toString());
        return true;
    }

    public static List<String> builtinPackIds() {
        return BUILTIN_PACKS;
    }
}
