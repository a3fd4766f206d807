// Stand-in for Fabric Loader's FabricLoader: the mods are the fabric.mod.json files on the class path, the game directory is the working directory.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private FabricLoader() {
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getGameDir() {
        return Path.of("").toAbsolutePath();
    }

    public Path getConfigDir() {
        return getGameDir().resolve("config");
    }

    public boolean isModLoaded(String id) {
        return getModContainer(id).isPresent();
    }

    public Optional<ModContainer> getModContainer(String id) {
        return mods().stream().filter(mod -> mod.id().equals(id)).map(ModContainer.class::cast).findFirst();
    }

    /** Creates each entrypoint of the key named in the mods' fabric.mod.json, by its no-argument constructor. */
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        for (Mod mod : mods()) {
            JsonObject all = mod.json().getAsJsonObject("entrypoints");
            if (all == null || !all.has(key)) continue;
            for (JsonElement name : all.getAsJsonArray(key)) {
                try {
                    // Only a class name built by its no-argument constructor works here; Fabric
                    // Loader also takes object entries with an adapter, which getAsString rejects.
                    entrypoints.add(type.cast(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Could not create entrypoint " + name.getAsString() + " of " + mod.id(), e);
                }
            }
        }
        return entrypoints;
    }

    private static List<Mod> mods() {
        List<Mod> mods = new ArrayList<>();
        try {
            // Each call rescans the class path and parses every fabric.mod.json again; Fabric
            // Loader reads its mods once at start-up.
            for (URL url : Collections.list(Thread.currentThread().getContextClassLoader().getResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                    mods.add(new Mod(json.get("id").getAsString(), json, url));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return mods;
    }

    private record Mod(String id, JsonObject json, URL modJson) implements ModContainer {
        @Override
        public Optional<Path> findPath(String file) {
            try {
                String url = modJson.toString();
                Path root;
                if (url.startsWith("jar:")) {
                    Path jar = Path.of(URI.create(url.substring(4, url.indexOf("!/"))));
                    root = FileSystems.newFileSystem(jar, (ClassLoader) null).getPath("/");
                } else {
                    root = Path.of(modJson.toURI()).getParent();
                }
                Path path = root.resolve(file);
                return Files.exists(path) ? Optional.of(path) : Optional.empty();
            } catch (Exception e) {
                return Optional.empty();
            }
        }
    }
}
