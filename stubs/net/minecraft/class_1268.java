// Host stand-in for Minecraft 1.21.8 (see README): written from the mod's calls, not the game's code.
package net.minecraft;

/** Hand. */
public enum class_1268 {
    MAIN_HAND, OFF_HAND
}
