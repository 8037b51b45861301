// Host stand-in for Minecraft 1.21.8 (see README): written from the mod's calls, not the game's code.
package net.minecraft;

import java.io.ByteArrayOutputStream;

/** Byte buffer a payload is written to and read from. */
public class class_9129 {
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private byte[] readable;
    private int readIndex;

    public void writeByte(int value) {
        written.write(value);
    }

    public int readByte() {
        // Snapshots once; later writes stay unreadable, unlike Netty.
        if (readable == null) {
            readable = written.toByteArray();
        }
        if (readIndex >= readable.length) {
            throw new IndexOutOfBoundsException("No bytes left to read");
        }
        return readable[readIndex++];
    }

    public int size() {
        return written.size();
    }
}
