// Host stand-in for Minecraft 1.21.8 (see README): written from the mod's calls, not the game's code.
package net.minecraft;

/** Action result: pass, success, fail, success on the server. */
public enum class_1269 {
    field_5811, field_5812, field_5814, field_52422
}
