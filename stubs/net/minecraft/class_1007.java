// Host stand-in for Minecraft 1.21.8 (see README): written from the mod's calls, not the game's code.
package net.minecraft;

/** Player renderer; fills the player's render state, name label included. */
public class class_1007 {
    public class_1007(class_5617.class_5618 context) {
    }

    public void method_62604(class_742 player, class_10055 state, float tickDelta) {
        state.x = player.method_23317();
        state.y = player.method_23318();
        state.z = player.method_23321();
        state.field_53337 = class_2561.literal(player.name());
    }
}
