// Host stand-in for Minecraft 1.21.8 (see README): written from the mod's calls, not the game's code.
package net.minecraft;

/** The sound events the mod plays. */
public final class class_3417 {
    public static final class_3414 field_21076 = new class_3414("crash_light");
    public static final class_3414 field_14833 = new class_3414("crash_heavy");
    public static final class_3414 field_24065 = new class_3414("beam_break");
    public static final class_3414 field_14542 = new class_3414("beam_creak");
    public static final class_3414 field_15081 = new class_3414("glass_break");
    public static final class_3414 field_14784 = new class_3414("engine");
    public static final class_3414 field_14927 = new class_3414("car_impact");
    public static final class_3414 field_14988 = new class_3414("car_mount");
    public static final class_3414 field_14961 = new class_3414("boat_mount");
    public static final class_3414 field_15131 = new class_3414("plane_mount");

    private class_3417() {
    }
}
