// Host stand-in for Minecraft 1.21.8 (see README): written from the mod's calls, not the game's code.
package net.minecraft;

/** Block: solid blocks stop movement; water is a fluid source. */
public class class_2248 {
    private final String name;
    private final boolean solid;
    private final boolean water;
    private final class_2680 defaultState = new class_2680(this);

    public class_2248(String name, boolean solid, boolean water) {
        this.name = name;
        this.solid = solid;
        this.water = water;
    }

    public class_2680 method_9564() {
        return defaultState;
    }

    public boolean isSolid() {
        return solid;
    }

    public boolean isWater() {
        return water;
    }

    @Override
    public String toString() {
        return name;
    }
}
