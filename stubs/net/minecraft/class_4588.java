// Host stand-in for Minecraft 1.21.8 (see README): written from the mod's calls, not the game's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Vector3f;

/** Vertex consumer that records every vertex emitted: position after the pose, colour, normal. */
public class class_4588 {
    /** One emitted vertex. */
    public static final class Vertex {
        public Vector3f position;
        public int red;
        public int green;
        public int blue;
        public int alpha;
        public int light;
        public Vector3f normal;
    }

    public final List<Vertex> vertices = new ArrayList<>();

    public class_4588 method_56824(class_4587.class_4665 pose, float x, float y, float z) {
        Vertex vertex = new Vertex();
        vertex.position = pose.transformPosition(x, y, z);
        vertices.add(vertex);
        return this;
    }

    public class_4588 method_1336(int red, int green, int blue, int alpha) {
        Vertex vertex = last();
        vertex.red = red;
        vertex.green = green;
        vertex.blue = blue;
        vertex.alpha = alpha;
        return this;
    }

    /**
     * UV and overlay are dropped and never recorded, unlike the game's consumers, which write
     * them.
     */
    public class_4588 method_22913(float u, float v) {
        return this;
    }

    public class_4588 method_22922(int overlay) {
        return this;
    }

    public class_4588 method_60803(int light) {
        last().light = light;
        return this;
    }

    public class_4588 method_60831(class_4587.class_4665 pose, float x, float y, float z) {
        last().normal = pose.transformNormal(x, y, z);
        return this;
    }

    private Vertex last() {
        return vertices.get(vertices.size() - 1);
    }
}
