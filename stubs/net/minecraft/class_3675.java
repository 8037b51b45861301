// Host stand-in for Minecraft 1.21.8 (see README): written from the mod's calls, not the game's code.
package net.minecraft;

/** Input. */
public final class class_3675 {
    private class_3675() {
    }

    /** Input type. */
    public enum class_307 {
        field_1668
    }
}
