// Host stand-in for Minecraft 1.21.8 (see README): written from the mod's calls, not the game's code.
package net.minecraft;

/** Tracked data handler: the value type of a tracked data key. */
public record class_2941<T>(Class<T> type) {
}
