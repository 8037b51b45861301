// Host stand-in for Minecraft 1.21.8 (see README): written from the mod's calls, not the game's code.
package net.minecraft;

/** Entity render state: what the renderer copied from the entity. */
public class class_10017 {
    public double x;
    public double y;
    public double z;
}
