// Host stand-in for Minecraft 1.21.8 (see README): written from the mod's calls, not the game's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Server world; records the particles it sends. */
public class class_3218 extends class_1937 {
    /** Particles sent to clients. */
    public record Particles(class_2394 particle, double x, double y, double z, int count,
                            double dx, double dy, double dz, double speed) {
    }

    public final List<Particles> particles = new ArrayList<>();

    public class_3218() {
        super(false, new HashMap<>());
    }

    public int method_65096(class_2394 particle, double x, double y, double z, int count,
                            double dx, double dy, double dz, double speed) {
        particles.add(new Particles(particle, x, y, z, count, dx, dy, dz, speed));
        // This returns the requested count, while the game returns how many players the particles
        // were sent to.
        return count;
    }
}
