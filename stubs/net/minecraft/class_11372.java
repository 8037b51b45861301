// Host stand-in for Minecraft 1.21.8 (see README): written from the mod's calls, not the game's code.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

/** Save view: the values an entity writes. */
public class class_11372 {
    public final Map<String, Object> values = new LinkedHashMap<>();

    public void method_71464(String key, float value) {
        values.put(key, value);
    }

    public void method_71465(String key, int value) {
        values.put(key, value);
    }

    public void method_71472(String key, boolean value) {
        values.put(key, value);
    }
}
