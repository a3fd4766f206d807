// Stand-in for Minecraft's Registry (class_2378): values by identifier.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public interface class_2378<T> {
    class_2960 method_10221(T value);

    /**
     * No duplicate-id or frozen-registry check, unlike Minecraft.
     */
    static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        ((Simple<V>) registry).ids.put(value, id);
        return value;
    }

    final class Simple<T> implements class_2378<T> {
        private final Map<T, class_2960> ids = new HashMap<>();

        @Override
        public class_2960 method_10221(T value) {
            return ids.get(value);
        }
    }
}
