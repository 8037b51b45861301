// Host stand-in for Minecraft 1.21.8 (see README): written from the mod's calls, not the game's code.
package net.minecraft;

/** Fluid state: empty, or a water source. */
public record class_3610(boolean water) {
    public boolean method_15769() {
        return !water;
    }
}
