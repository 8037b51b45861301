// Host stand-in for Minecraft 1.21.8 (see README): written from the mod's calls, not the game's code.
package net.minecraft;

/** Block state. */
public record class_2680(class_2248 block) {
}
