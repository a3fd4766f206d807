// Stand-in for Fabric Loader's ModContainer: a loaded mod and the files inside it.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.Optional;

public interface ModContainer {
    Optional<Path> findPath(String file);
}
