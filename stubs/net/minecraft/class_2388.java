// Host stand-in for Minecraft 1.21.8 (see README): written from the mod's calls, not the game's code.
package net.minecraft;

/** Particle effect showing a block state. */
public class class_2388 extends class_2394 {
    private final class_2680 state;

    public class_2388(class_2394 type, class_2680 state) {
        super(type + "[" + state.block() + "]");
        this.state = state;
    }

    public class_2680 state() {
        return state;
    }
}
