// Host stand-in for Minecraft 1.21.8 (see README): written from the mod's calls, not the game's code.
package net.minecraft;

import java.util.Random;

/** Random source. */
public class class_5819 {
    /**
     * Fixed seed, unlike the game.
     */
    private final Random random = new Random(0L);

    public float method_43057() {
        return random.nextFloat();
    }
}
