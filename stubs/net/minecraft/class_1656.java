// Host stand-in for Minecraft 1.21.8 (see README): written from the mod's calls, not the game's code.
package net.minecraft;

/** Player abilities. */
public class class_1656 {
    public boolean field_7477;
}
