// Host stand-in for Minecraft 1.21.8 (see README): written from the mod's calls, not the game's code.
package net.minecraft;

/** Item. */
public class class_1792 {
    private static final double REACH = 4.5;
    private static final double EYE_HEIGHT = 1.62;

    private final class_1793 settings;

    public class_1792(class_1793 settings) {
        this.settings = settings;
    }

    public int maxCount() {
        return settings.maxCount;
    }

    public class_1269 method_7884(class_1838 context) {
        return class_1269.field_5811;
    }

    public class_1269 method_7836(class_1937 world, class_1657 player, class_1268 hand) {
        return class_1269.field_5811;
    }

    /**
     * Casts a ray from the player's eyes along its yaw and pitch, within reach: the first solid block,
     * or with field_36338 the first water source, else a miss.
     */
    protected static class_3965 method_7872(class_1937 world, class_1657 player, class_3959.class_242 fluidHandling) {
        double yaw = Math.toRadians(player.method_36454());
        double pitch = Math.toRadians(player.getPitch());
        double dx = -Math.sin(yaw) * Math.cos(pitch);
        double dy = -Math.sin(pitch);
        double dz = Math.cos(yaw) * Math.cos(pitch);
        class_243 eye = player.method_19538().method_1031(0.0, EYE_HEIGHT, 0.0);
        // This steps 0.01 at a time and hits whole solid cubes from a fixed eye height and reach,
        // while the game traces exact block shapes.
        for (double distance = 0.0; distance <= REACH; distance += 0.01) {
            class_2338 pos = new class_2338((int) Math.floor(eye.field_1352 + dx * distance),
                    (int) Math.floor(eye.field_1351 + dy * distance), (int) Math.floor(eye.field_1350 + dz * distance));
            boolean water = fluidHandling == class_3959.class_242.field_36338 && !world.method_8316(pos).method_15769();
            if (world.isSolid(pos) || water) {
                return new class_3965(class_239.class_240.field_1332, pos);
            }
        }
        return new class_3965(class_239.class_240.MISS, null);
    }

    /** Item settings. */
    public static class class_1793 {
        private int maxCount = 64;
        private class_5321<class_1792> key;

        public class_1793 method_7889(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public class_1793 method_63686(class_5321<class_1792> key) {
            this.key = key;
            return this;
        }
    }
}
