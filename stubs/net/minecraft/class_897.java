// Host stand-in for Minecraft 1.21.8 (see README): written from the mod's calls, not the game's code.
package net.minecraft;

/** Entity renderer. */
public abstract class class_897<T extends class_1297, S extends class_10017> {
    protected float field_4673;

    protected class_897(class_5617.class_5618 context) {
    }

    public abstract S method_55269();

    /** Fills the base state from the entity. */
    public void method_62354(T entity, S state, float tickDelta) {
        state.x = entity.method_23317();
        state.y = entity.method_23318();
        state.z = entity.method_23321();
    }

    /**
     * Empty, unlike the game's, which draws name labels.
     */
    public void method_3936(S state, class_4587 matrices, class_4597 buffers, int light) {
    }

    public float shadowRadius() {
        return field_4673;
    }
}
