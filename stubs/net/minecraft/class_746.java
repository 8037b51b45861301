// Host stand-in for Minecraft 1.21.8 (see README): written from the mod's calls, not the game's code.
package net.minecraft;

/** The client's own player. */
public class class_746 extends class_742 {
    public class_746(class_1937 world, String name) {
        super(world, name);
    }
}
