// Host stand-in for Minecraft 1.21.8 (see README): written from the mod's calls, not the game's code.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/** Tracked data: values an entity keeps in step between server and client. */
public class class_2945 {
    private static int nextId;

    private final class_1297 owner;
    private final Map<class_2940<?>, Object> values;

    private class_2945(class_1297 owner, Map<class_2940<?>, Object> values) {
        this.owner = owner;
        this.values = values;
    }

    public static <T> class_2940<T> method_12791(Class<?> ownerClass, class_2941<T> handler) {
        // One counter serves every class here, while the game numbers tracked data per entity
        // class.
        return new class_2940<>(nextId++, handler);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_12789(class_2940<T> key) {
        if (!values.containsKey(key)) {
            throw new IllegalArgumentException("Unknown tracked data " + key);
        }
        return (T) values.get(key);
    }

    /** Sets the value; a changed value calls the owner's method_5674. */
    public <T> void method_12778(class_2940<T> key, T value) {
        Object old = method_12789(key);
        if (!Objects.equals(old, value)) {
            values.put(key, value);
            owner.method_5674(key);
        }
    }

    /** Copies every value to another entity's tracked data, as a client does on an entity update. */
    @SuppressWarnings("unchecked")
    public void copyTo(class_2945 target) {
        values.forEach((key, value) -> target.method_12778((class_2940<Object>) key, value));
    }

    /** Builder of the entity's tracked data. */
    public static class class_9222 {
        private final class_1297 owner;
        private final Map<class_2940<?>, Object> values = new LinkedHashMap<>();

        public class_9222(class_1297 owner) {
            this.owner = owner;
        }

        public <T> class_9222 method_56912(class_2940<T> key, T defaultValue) {
            if (values.put(key, defaultValue) != null) {
                throw new IllegalArgumentException("Duplicate tracked data " + key);
            }
            return this;
        }

        public class_2945 build() {
            return new class_2945(owner, values);
        }
    }
}
