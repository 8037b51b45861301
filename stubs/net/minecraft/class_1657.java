// Host stand-in for Minecraft 1.21.8 (see README): written from the mod's calls, not the game's code.
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

/** Player: sneaking, abilities and the stacks in its hands. */
public abstract class class_1657 extends class_1309 {
    public static final class_1299<class_1657> TYPE = class_1299.class_1300.<class_1657>method_5903(null, class_1311.field_17715)
            .method_17687(0.6F, 1.8F).method_5905(null);

    private final class_1656 abilities = new class_1656();
    private final Map<class_1268, class_1799> hands = new EnumMap<>(class_1268.class);
    private final String name;
    private boolean sneaking;

    protected class_1657(class_1937 world, String name) {
        super(TYPE, world);
        this.name = name;
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
    }

    @Override
    protected void method_5749(class_11368 input) {
    }

    @Override
    protected void method_5652(class_11372 output) {
    }

    public String name() {
        return name;
    }

    public boolean method_21823() {
        return sneaking;
    }

    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public class_1656 method_31549() {
        return abilities;
    }

    public class_1799 method_5998(class_1268 hand) {
        // An empty hand gives a new zero-count stack holding a null item in this stub, while the
        // game returns its shared empty stack.
        return hands.getOrDefault(hand, new class_1799(null, 0));
    }

    public void setStackInHand(class_1268 hand, class_1799 stack) {
        hands.put(hand, stack);
    }
}
