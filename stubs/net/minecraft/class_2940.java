// Host stand-in for Minecraft 1.21.8 (see README): written from the mod's calls, not the game's code.
package net.minecraft;

/** Tracked data key. */
public record class_2940<T>(int id, class_2941<T> handler) {
}
