// Host stand-in for Minecraft 1.21.8 (see README): written from the mod's calls, not the game's code.
package net.minecraft;

/** Basic codecs. */
public final class class_9135 {
    public static final class_9139<class_9129, Boolean> field_48547 = new class_9139<>() {
        @Override
        public void encode(class_9129 buffer, Boolean value) {
            buffer.writeByte(value ? 1 : 0);
        }

        @Override
        public Boolean decode(class_9129 buffer) {
            return buffer.readByte() != 0;
        }
    };

    private class_9135() {
    }
}
