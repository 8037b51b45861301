// Host stand-in for Minecraft 1.21.8 (see README): written from the mod's calls, not the game's code.
package net.minecraft;

/** Ray cast settings. */
public final class class_3959 {
    private class_3959() {
    }

    /** Which fluids a ray stops at. */
    public enum class_242 {
        NONE, field_36338
    }
}
