// Host stand-in for Minecraft 1.21.8 (see README): written from the mod's calls, not the game's code.
package net.minecraft;

/** Key binding: held state and a count of presses not yet handled. */
public class class_304 {
    private final String translationKey;
    private final int code;
    private final String category;
    private boolean held;
    private int presses;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey;
        this.code = code;
        this.category = category;
    }

    public boolean method_1434() {
        return held;
    }

    /** Consumes one press. */
    public boolean method_1436() {
        if (presses == 0) {
            return false;
        }
        presses--;
        return true;
    }

    public void press() {
        held = true;
        presses++;
    }

    public void release() {
        held = false;
    }

    public String translationKey() {
        return translationKey;
    }

    public int code() {
        return code;
    }

    public String category() {
        return category;
    }
}
