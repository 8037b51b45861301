// Host stand-in for Minecraft 1.21.8 (see README): written from the mod's calls, not the game's code.
package net.minecraft;

/** Camera perspective. */
public enum class_5498 {
    FIRST_PERSON, field_26665, THIRD_PERSON_FRONT
}
