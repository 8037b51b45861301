// Host stand-in for Minecraft 1.21.8 (see README): written from the mod's calls, not the game's code.
package net.minecraft;

/** Custom payload. */
public interface class_8710 {
    class_9154<? extends class_8710> method_56479();

    /** Payload id. */
    record class_9154<T extends class_8710>(class_2960 id) {
    }
}
