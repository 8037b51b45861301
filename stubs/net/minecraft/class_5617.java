// Host stand-in for Minecraft 1.21.8 (see README): written from the mod's calls, not the game's code.
package net.minecraft;

/** Entity renderer factory. */
public interface class_5617<T extends class_1297> {
    class_897<T, ?> create(class_5618 context);

    /** What a renderer is made with. */
    class class_5618 {
    }
}
