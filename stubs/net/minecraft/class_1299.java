// Host stand-in for Minecraft 1.21.8 (see README): written from the mod's calls, not the game's code.
package net.minecraft;

import java.util.List;

/** Entity type: factory, size and passenger attachment. */
public class class_1299<T extends class_1297> {
    private final class_4049<T> factory;
    private final class_4048 dimensions;
    private final List<class_243> passengerAttachments;

    private class_1299(class_4049<T> factory, class_4048 dimensions, List<class_243> passengerAttachments) {
        this.factory = factory;
        this.dimensions = dimensions;
        this.passengerAttachments = passengerAttachments;
    }

    public T create(class_1937 world) {
        return factory.create(this, world);
    }

    public class_4048 dimensions() {
        return dimensions;
    }

    public class_243 passengerAttachment() {
        return passengerAttachments.isEmpty() ? class_243.field_1353 : passengerAttachments.get(0);
    }

    /** Creates an entity of the type in a world. */
    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }

    /** Builder. */
    public static class class_1300<T extends class_1297> {
        private final class_4049<T> factory;
        private class_4048 dimensions = new class_4048(0.6F, 1.8F);
        private List<class_243> passengerAttachments = List.of();

        private class_1300(class_4049<T> factory) {
            this.factory = factory;
        }

        /**
         * The spawn group is dropped here, while the game's builder keeps it on the type it
         * builds.
         */
        public static <T extends class_1297> class_1300<T> method_5903(class_4049<T> factory, class_1311 group) {
            return new class_1300<>(factory);
        }

        public class_1300<T> method_17687(float width, float height) {
            dimensions = new class_4048(width, height);
            return this;
        }

        public class_1300<T> method_55690(class_243... attachments) {
            passengerAttachments = List.of(attachments);
            return this;
        }

        /**
         * Tracking range here, and update rate below, are ignored, while the game's builder stores
         * both on the type.
         */
        public class_1300<T> method_27299(int range) {
            return this;
        }

        public class_1300<T> method_27300(int rate) {
            return this;
        }

        public class_1299<T> method_5905(class_5321<class_1299<?>> key) {
            return new class_1299<>(factory, dimensions, passengerAttachments);
        }
    }
}
