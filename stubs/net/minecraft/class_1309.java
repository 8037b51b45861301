// Host stand-in for Minecraft 1.21.8 (see README): written from the mod's calls, not the game's code.
package net.minecraft;

/** Living entity: head and body yaw, now and last tick. */
public abstract class class_1309 extends class_1297 {
    public float field_6241;
    public float field_6259;
    public float field_6283;
    public float field_6220;

    protected class_1309(class_1299<?> type, class_1937 world) {
        super(type, world);
    }
}
