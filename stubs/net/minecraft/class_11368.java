// Host stand-in for Minecraft 1.21.8 (see README): written from the mod's calls, not the game's code.
package net.minecraft;

import java.util.Map;

/** Load view: reads saved values, with a fallback for missing ones. */
public class class_11368 {
    private final Map<String, Object> values;

    public class_11368(Map<String, Object> values) {
        this.values = values;
    }

    public float method_71423(String key, float fallback) {
        return values.get(key) instanceof Number number ? number.floatValue() : fallback;
    }

    public int method_71424(String key, int fallback) {
        return values.get(key) instanceof Number number ? number.intValue() : fallback;
    }

    public boolean method_71433(String key, boolean fallback) {
        return values.get(key) instanceof Boolean value ? value : fallback;
    }
}
