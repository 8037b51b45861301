// Host stand-in for Minecraft 1.21.8 (see README): written from the mod's calls, not the game's code.
package net.minecraft;

/** Text: a translation key or a literal string. */
public record class_2561(String key, boolean translatable) {
    public static class_2561 method_43471(String key) {
        return new class_2561(key, true);
    }

    public static class_2561 literal(String text) {
        return new class_2561(text, false);
    }
}
