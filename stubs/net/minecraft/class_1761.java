// Host stand-in for Minecraft 1.21.8 (see README): written from the mod's calls, not the game's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/** Item group (creative tab). */
public class class_1761 {
    private final class_2561 name;
    private final Supplier<class_1799> icon;
    private final class_7914 entries;

    private class_1761(class_2561 name, Supplier<class_1799> icon, class_7914 entries) {
        this.name = name;
        this.icon = icon;
        this.entries = entries;
    }

    public class_2561 name() {
        return name;
    }

    public class_1799 icon() {
        return icon.get();
    }

    /** The items the collector adds, in its order. */
    public List<class_1792> entries() {
        List<class_1792> items = new ArrayList<>();
        // Repeated items are kept here, while the game rejects the same stack added twice to one
        // group.
        entries.accept(new class_8128(), items::add);
        return items;
    }

    /** What the collector is given about the display. */
    public static class class_8128 {
    }

    /** Takes the items a collector adds. */
    public interface class_7704 {
        void method_45421(class_1792 item);
    }

    /** Adds a group's items. */
    public interface class_7914 {
        void accept(class_8128 displayContext, class_7704 entries);
    }

    /** Builder. */
    public static class class_7913 {
        private class_2561 name;
        private Supplier<class_1799> icon;
        private class_7914 entries;

        public class_7913 method_47321(class_2561 name) {
            this.name = name;
            return this;
        }

        public class_7913 method_47320(Supplier<class_1799> icon) {
            this.icon = icon;
            return this;
        }

        public class_7913 method_47317(class_7914 entries) {
            this.entries = entries;
            return this;
        }

        public class_1761 method_47324() {
            return new class_1761(name, icon, entries);
        }
    }
}
