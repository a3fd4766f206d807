// Stand-in for Minecraft's ResourcePackManager (class_3283): the vanilla pack and the mods' built-in packs, and which are enabled.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.resource.ResourceManagerHelper;

public class class_3283 {
    private final Set<String> enabled = new LinkedHashSet<>(List.of("vanilla"));

    public Collection<class_3288> method_14441() {
        List<class_3288> profiles = new ArrayList<>();
        profiles.add(new class_3288("vanilla"));
        for (String id : ResourceManagerHelper.builtinPackIds()) profiles.add(new class_3288(id));
        return profiles;
    }

    public Collection<class_3288> method_14444() {
        return method_14441().stream().filter(profile -> enabled.contains(profile.method_14463())).toList();
    }

    public void method_14447(Collection<String> ids) {
        enabled.clear();
        for (class_3288 profile : method_14441()) {
            // Follows the pack list's order and may drop vanilla; Minecraft keeps the order of ids
            // and required packs.
            if (ids.contains(profile.method_14463())) enabled.add(profile.method_14463());
        }
    }

    public Set<String> enabledIds() {
        return enabled;
    }
}
