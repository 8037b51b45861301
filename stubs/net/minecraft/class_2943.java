// Host stand-in for Minecraft 1.21.8 (see README): written from the mod's calls, not the game's code.
package net.minecraft;

/** The tracked data handlers the mod uses. */
public final class class_2943 {
    public static final class_2941<Float> field_13320 = new class_2941<>(Float.class);
    public static final class_2941<Integer> field_13327 = new class_2941<>(Integer.class);
    public static final class_2941<Boolean> field_13323 = new class_2941<>(Boolean.class);

    private class_2943() {
    }
}
