// Host stand-in for Minecraft 1.21.8 (see README): written from the mod's calls, not the game's code.
package net.minecraft;

/** Spawn group. */
public enum class_1311 {
    field_17715
}
