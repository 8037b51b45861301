// Host stand-in for Minecraft 1.21.8 (see README): written from the mod's calls, not the game's code.
package net.minecraft;

/** Entity dimensions. */
public record class_4048(float width, float height) {
}
