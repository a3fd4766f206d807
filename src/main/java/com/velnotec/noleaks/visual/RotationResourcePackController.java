/*
 * Registers one built-in resource pack from the noleaks mod container and keeps its enabled state
 * in the client's pack manager in line with the config. The setters write and save the config,
 * then either reload the world renderer or queue an apply; clientTick runs a queued apply on the
 * next tick, while applyNow runs it at once. apply reaches the pack manager through reflection,
 * finds the pack's profile by its id or text, and adds that id to or removes it from the enabled
 * set. Only when the set changed does it write the set back and trigger a resource reload.
 * Failures are printed to standard output, not thrown.
 */
package com.velnotec.noleaks.visual;

import com.velnotec.noleaks.config.ConfigManager;
import com.velnotec.noleaks.world.WorldPrivacyRefresh;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Optional;
import java.util.Set;

import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.fabric.api.resource.ResourcePackActivationType;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;

public final class RotationResourcePackController {
    private static final class_2960 TABLE_PACK_ID = class_2960.method_60655("noleaks", "table_blocks");

    /**
     * Set before the container lookup, so a failed lookup is not retried on later calls.
     */
    private static boolean registered = false;
    /**
     * Set by queueApply and consumed by clientTick, so several toggles within one tick lead to a
     * single apply.
     */
    private static boolean queuedApply = false;

    private RotationResourcePackController() {
    }

    public static void registerBuiltinPacks() {
        if (registered) {
            return;
        }
        registered = true;

        Optional<ModContainer> container = FabricLoader.getInstance().getModContainer("noleaks");
        if (container.isEmpty()) {
            System.out.println("[NoLeaks] Could not register rotation resource packs: NoLeaks mod container was not found.");
            return;
        }

        registerPack(container.get(), TABLE_PACK_ID, "NoLeaks Table Blocks Rotation");
    }

    private static void registerPack(ModContainer container, class_2960 id, String name) {
        try {
            // With NORMAL activation the pack starts disabled, leaving its state to apply or to
            // the user.
            ResourceManagerHelper.registerBuiltinResourcePack(
                    id,
                    container,
                    class_2561.method_43470(name),
                    ResourcePackActivationType.NORMAL
            );
        } catch (Throwable throwable) {
            System.out.println("[NoLeaks] Could not register built-in resource pack " + id + ": " + throwable);
        }
    }
    public static void setRotateMetaBlocks(boolean enabled) {
        ConfigManager.get().visual.rotateMetaBlocks = enabled;
        ConfigManager.save();
        // This option takes effect through a world renderer reload alone, with no pack change.
        WorldPrivacyRefresh.reloadWorldRenderer();
    }
    public static void setRotateTableBlocks(boolean enabled) {
        ConfigManager.get().visual.enableBlockTextureAntiDirectionPack = enabled;
        ConfigManager.save();
        // Deferred to clientTick rather than applied inside the setter.
        queueApply();
    }



    public static void queueApply() {
        queuedApply = true;
    }

    public static void clientTick(class_310 client) {
        if (!queuedApply || client == null) {
            return;
        }

        queuedApply = false;
        apply(true);
    }

    public static void applyNow() {
        queuedApply = false;
        apply(true);
    }

    private static void apply(boolean reload) {
        class_310 client = class_310.method_1551();
        if (client == null) {
            return;
        }

        boolean modEnabled = ConfigManager.get().enabled;
        // Turning the whole mod off also removes the pack, even while the table option stays on.
        boolean tableEnabled = modEnabled && ConfigManager.get().visual.enableBlockTextureAntiDirectionPack;

        try {
            // Every game-side call here is made by name through reflection, so a missing method
            // ends up as an exception in the catch below.
            Object packManager = class_310.class.getMethod("method_1520").invoke(client);
            if (packManager == null) {
                return;
            }

            Collection<?> profiles = (Collection<?>) callNoArg(packManager, "method_14441");
            String tableProfileId = findProfileId(profiles, "table_blocks", "table blocks");

            Collection<?> enabledProfiles = (Collection<?>) callNoArg(packManager, "method_14444");
            // LinkedHashSet keeps the current enabled order and drops duplicate ids; an added id
            // goes last.
            Set<String> enabledIds = new LinkedHashSet<>();
            for (Object profile : enabledProfiles) {
                String id = profileId(profile);
                if (id != null && !id.isBlank()) {
                    enabledIds.add(id);
                }
            }

            // Set.add and remove report whether the set changed, which lets a state that already
            // matches skip both the write and the reload.
            boolean changed = setPackState(enabledIds, tableProfileId, tableEnabled);

            if (!changed) {
                return;
            }

            // Looked up by name and arity because its parameter type is not referenced here; a
            // fresh ArrayList carries the ids in the order built above.
            Method setEnabledProfiles = findOneArgMethod(packManager.getClass(), "method_14447");
            setEnabledProfiles.invoke(packManager, new ArrayList<>(enabledIds));

            if (reload) {
                // The reload runs only after the new enabled list has been written.
                client.method_1521();
            }
        } catch (Throwable throwable) {
            System.out.println("[NoLeaks] Could not apply rotation resource packs automatically: " + throwable);
            System.out.println("[NoLeaks] Workaround: enable/disable NoLeaks built-in packs manually in Resource Packs, then press F3+T.");
        }
    }

    private static boolean setPackState(Set<String> enabledIds, String profileId, boolean enabled) {
        // A profile that was not found leaves the set untouched and reports no change.
        if (profileId == null || profileId.isBlank()) {
            return false;
        }
        return enabled ? enabledIds.add(profileId) : enabledIds.remove(profileId);
    }

    private static Object callNoArg(Object target, String name) throws Exception {
        Method method = target.getClass().getMethod(name);
        return method.invoke(target);
    }

    private static Method findOneArgMethod(Class<?> type, String name) throws NoSuchMethodException {
        // Returns the first public method with that name and exactly one parameter; overloads with
        // other arities are skipped.
        for (Method method : type.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == 1) {
                return method;
            }
        }
        throw new NoSuchMethodException(type.getName() + "." + name + "(?)");
    }

    private static String findProfileId(Collection<?> profiles, String snakeName, String spacedName) {
        if (profiles == null) {
            return null;
        }

        // First pass matches on each profile's id; the second falls back to its toString, so text
        // such as "NoLeaks Table Blocks" matches through the spaced name.
        for (Object profile : profiles) {
            String id = profileId(profile);
            if (isTargetProfile(id, snakeName, spacedName)) {
                return id;
            }
        }

        for (Object profile : profiles) {
            String text = String.valueOf(profile);
            if (isTargetProfile(text, snakeName, spacedName)) {
                String id = profileId(profile);
                // The id is preferred because the enabled set is compared by id.
                return id != null ? id : text;
            }
        }

        return null;
    }

    private static String profileId(Object profile) {
        if (profile == null) {
            return null;
        }

        // Each candidate accessor is tried in turn; a missing method or a null result falls
        // through to the profile's toString.
        String[] methods = {"method_14463"};
        for (String methodName : methods) {
            try {
                Object value = profile.getClass().getMethod(methodName).invoke(profile);
                if (value != null) {
                    return String.valueOf(value);
                }
            } catch (Throwable ignored) {
            }
        }

        return String.valueOf(profile);
    }

    private static boolean isTargetProfile(String value, String snakeName, String spacedName) {
        if (value == null) {
            return false;
        }
        String lower = value.toLowerCase(Locale.ROOT);
        // Case-insensitive, and the mod name plus either spelling must appear, so
        // "noleaks:table_blocks" matches while "table_blocks" alone does not.
        return lower.contains("noleaks") && (lower.contains(snakeName) || lower.contains(spacedName));
    }
}
