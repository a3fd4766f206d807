// Stand-in for SpongePowered Mixin's bootstrap: a Java agent that reads the mods' mixin configs.
package org.spongepowered.asm.mixin.transformer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.instrument.Instrumentation;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

public final class MixinAgent {
    private static final String MIXIN = "Lorg/spongepowered/asm/mixin/Mixin;";

    private MixinAgent() {
    }

    public static void premain(String args, Instrumentation inst) throws IOException {
        Map<String, List<MixinTransformer.MixinClass>> byTarget = new HashMap<>();
        Enumeration<URL> mods = ClassLoader.getSystemClassLoader().getResources("fabric.mod.json");
        while (mods.hasMoreElements()) {
            JsonObject mod = read(mods.nextElement().openStream(), "fabric.mod.json");
            if (!mod.has("mixins")) continue;
            for (JsonElement e : mod.getAsJsonArray("mixins")) {
                // An object entry's environment is ignored, so every listed config loads; Fabric
                // Loader skips configs meant for the other side.
                readConfig(e.isJsonObject() ? e.getAsJsonObject().get("config").getAsString() : e.getAsString(), byTarget);
            }
        }
        inst.addTransformer(new MixinTransformer(byTarget, System.getProperty("mixin.debug") != null));
    }

    private static void readConfig(String file, Map<String, List<MixinTransformer.MixinClass>> byTarget) throws IOException {
        JsonObject config = read(ClassLoader.getSystemResourceAsStream(file), file);
        String pkg = config.get("package").getAsString();
        JsonObject injectors = config.getAsJsonObject("injectors");
        int defaultRequire = injectors != null && injectors.has("defaultRequire") ? injectors.get("defaultRequire").getAsInt() : 0;
        for (String list : new String[] {"client", "mixins"}) {
            if (!config.has(list)) continue;
            for (JsonElement e : config.getAsJsonArray(list)) {
                String name = (pkg + "." + e.getAsString()).replace('.', '/');
                ClassNode node = new ClassNode();
                try (InputStream in = ClassLoader.getSystemResourceAsStream(name + ".class")) {
                    if (in == null) throw new FileNotFoundException("Mixin class " + name + " (config " + file + ")");
                    new ClassReader(in).accept(node, ClassReader.SKIP_FRAMES);
                }
                for (AnnotationNode a : node.invisibleAnnotations == null ? List.<AnnotationNode>of() : node.invisibleAnnotations) {
                    if (!a.desc.equals(MIXIN)) continue;
                    // Only the value attribute is read, so a @Mixin naming its targets by string
                    // is never applied here, unlike with Mixin.
                    for (Object target : MixinTransformer.value(a, "value", List.of())) {
                        byTarget.computeIfAbsent(((Type) target).getInternalName(), k -> new ArrayList<>())
                                .add(new MixinTransformer.MixinClass(name, node, defaultRequire));
                    }
                }
            }
        }
    }

    private static JsonObject read(InputStream in, String file) throws IOException {
        if (in == null) throw new FileNotFoundException("Mixin config " + file);
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }
}
