// Stand-in for Fabric API's ColorProviderRegistry: one colour provider per block.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2248;
import net.minecraft.class_322;

/**
 * Only maps blocks to providers; Fabric's also passes them on to the game's block colours.
 */
public interface ColorProviderRegistry<T, P> {
    ColorProviderRegistry<class_2248, class_322> BLOCK = new Simple<>();

    void register(P provider, T... objects);

    P get(T object);

    final class Simple<T, P> implements ColorProviderRegistry<T, P> {
        private final Map<T, P> providers = new HashMap<>();

        @Override
        public void register(P provider, T... objects) {
            for (T object : objects) providers.put(object, provider);
        }

        @Override
        public P get(T object) {
            return providers.get(object);
        }
    }
}
