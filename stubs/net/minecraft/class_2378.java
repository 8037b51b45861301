// Host stand-in for Minecraft 1.21.8 (see README): written from the mod's calls, not the game's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Registry: entries by id, in the order they were registered. */
public class class_2378<T> {
    private final Map<class_2960, T> entries = new LinkedHashMap<>();

    /** Registers the entry under the key's id; a repeated id fails. */
    public static <V, T extends V> T method_39197(class_2378<V> registry, class_5321<V> key, T entry) {
        // Registries are never frozen here, while the game's refuse new entries once frozen.
        if (registry.entries.putIfAbsent(key.id(), entry) != null) {
            throw new IllegalStateException("Duplicate registration for " + key.id());
        }
        return entry;
    }

    public T get(class_2960 id) {
        return entries.get(id);
    }

    public List<class_2960> ids() {
        return new ArrayList<>(entries.keySet());
    }
}
