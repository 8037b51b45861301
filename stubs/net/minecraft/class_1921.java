// Host stand-in for Minecraft 1.21.8 (see README): written from the mod's calls, not the game's code.
package net.minecraft;

/** Render layer: which kind, and its texture. */
public record class_1921(String kind, class_2960 texture) {
    public static class_1921 method_23578(class_2960 texture) {
        return new class_1921("method_23578", texture);
    }

    public static class_1921 method_23580(class_2960 texture) {
        return new class_1921("method_23580", texture);
    }
}
