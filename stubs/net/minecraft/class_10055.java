// Host stand-in for Minecraft 1.21.8 (see README): written from the mod's calls, not the game's code.
package net.minecraft;

/** Player render state: hidden flags and name label. */
public class class_10055 extends class_10017 {
    public boolean field_53333;
    public boolean field_53461;
    public class_2561 field_53337;
}
