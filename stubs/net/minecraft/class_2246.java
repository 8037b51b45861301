// Host stand-in for Minecraft 1.21.8 (see README): written from the mod's calls, not the game's code.
package net.minecraft;

/** The blocks. */
public final class class_2246 {
    public static final class_2248 field_10033 = new class_2248("glass", true, false);
    public static final class_2248 field_10085 = new class_2248("iron_block", true, false);
    public static final class_2248 field_10161 = new class_2248("oak_planks", true, false);
    public static final class_2248 STONE = new class_2248("stone", true, false);
    public static final class_2248 WATER = new class_2248("water", false, true);

    private class_2246() {
    }
}
