// Host stand-in for Minecraft 1.21.8 (see README): written from the mod's calls, not the game's code.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/** Matrix stack: each entry transforms positions and normals. */
public class class_4587 {
    private final Deque<class_4665> entries = new ArrayDeque<>();

    public class_4587() {
        entries.push(new class_4665(new Matrix4f(), new Matrix3f(), true));
    }

    public void method_22903() {
        class_4665 top = entries.peek();
        entries.push(new class_4665(new Matrix4f(top.position), new Matrix3f(top.normal), top.uniformScale));
    }

    public void method_22909() {
        entries.pop();
    }

    public int depth() {
        return entries.size();
    }

    public void method_22907(Quaternionf rotation) {
        class_4665 top = entries.peek();
        top.position.rotate(rotation);
        top.normal.rotate(rotation);
    }

    public void method_22905(float x, float y, float z) {
        class_4665 top = entries.peek();
        top.position.scale(x, y, z);
        // With equal magnitudes this stub always scales the normal matrix by the signs, so a zero
        // scale on all three axes zeroes it; the game's stack changes the normal matrix there only
        // when an axis is negative.
        if (Math.abs(x) == Math.abs(y) && Math.abs(y) == Math.abs(z)) {
            top.normal.scale(Math.signum(x), Math.signum(y), Math.signum(z));
        } else {
            top.normal.scale(1.0F / x, 1.0F / y, 1.0F / z);
            top.uniformScale = false;
        }
    }

    public class_4665 method_23760() {
        return entries.peek();
    }

    /** One entry: the position and normal matrices. */
    public static final class class_4665 {
        private final Matrix4f position;
        private final Matrix3f normal;
        private boolean uniformScale;

        private class_4665(Matrix4f position, Matrix3f normal, boolean uniformScale) {
            this.position = position;
            this.normal = normal;
            this.uniformScale = uniformScale;
        }

        public Vector3f transformPosition(float x, float y, float z) {
            return position.transformPosition(x, y, z, new Vector3f());
        }

        /** Normals come out unit length once a non-uniform scale has been applied. */
        public Vector3f transformNormal(float x, float y, float z) {
            Vector3f result = normal.transform(x, y, z, new Vector3f());
            return uniformScale ? result : result.normalize();
        }
    }
}
