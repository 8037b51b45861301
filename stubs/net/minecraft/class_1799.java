// Host stand-in for Minecraft 1.21.8 (see README): written from the mod's calls, not the game's code.
package net.minecraft;

/** Item stack. */
public class class_1799 {
    private final class_1792 item;
    private int count;

    public class_1799(class_1792 item) {
        this(item, 1);
    }

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public void method_7934(int amount) {
        // The count can drop below zero here, while the game reports an emptied stack's count as
        // zero.
        count -= amount;
    }

    public class_1792 getItem() {
        return item;
    }

    public int getCount() {
        return count;
    }
}
