// Host stand-in for Minecraft 1.21.8 (see README): written from the mod's calls, not the game's code.
package net.minecraft;

/** Movement type. */
public enum class_1313 {
    field_6308
}
