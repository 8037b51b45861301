// Host stand-in for Minecraft 1.21.8 (see README): written from the mod's calls, not the game's code.
package net.minecraft;

/** The particle types. */
public final class class_2398 {
    public static final class_2394 field_11217 = new class_2394("block");
    public static final class_2394 field_11240 = new class_2394("flame");
    public static final class_2394 field_11237 = new class_2394("large_smoke");

    private class_2398() {
    }
}
