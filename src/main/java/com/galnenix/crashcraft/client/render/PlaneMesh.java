/*
 * Loads a plane model from a packed binary resource and draws it. The load method checks a header,
 * reads a triangle count and a scale, and keeps the raw triangle bytes. The render method walks
 * those bytes 16 at a time and drops glass-coloured triangles once the canopy is broken. It sends
 * each vertex through SoftBodyDeformer and then writes it out. The scale is not applied here; the
 * caller reads it and scales the pose.
 */
package com.galnenix.crashcraft.client.render;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4608;

@Environment(EnvType.CLIENT)
public final class PlaneMesh {
    private static final int MAGIC = 0x42544D31;
    /**
     * Each triangle holds 4 colour bytes (r, g, b, a), then 3 signed normal bytes, then 3 vertices
     * of 3 signed position bytes each: 4 + 3 + 9 = 16.
     */
    private static final int BYTES_PER_TRIANGLE = 16;

    private final byte[] triangles;
    private final float modelScale;

    private PlaneMesh(byte[] triangles, float modelScale) {
        this.triangles = triangles;
        this.modelScale = modelScale;
    }

    public static PlaneMesh load(String modelName) {
        String path = "/assets/crashcraft/models/entity/plane_" + modelName + ".bmesh";
        try (InputStream stream = PlaneMesh.class.getResourceAsStream(path)) {
            if (stream == null) throw new IOException("missing plane mesh " + path);
            DataInputStream data = new DataInputStream(stream);
            if (data.readInt() != MAGIC) throw new IOException("invalid plane mesh header " + path);
            int triangleCount = data.readInt();
            float modelScale = data.readFloat();
            // Math.multiplyExact throws ArithmeticException on an overflowing count, and the
            // IOException handler below does not catch it.
            byte[] triangles = data.readNBytes(Math.multiplyExact(triangleCount, BYTES_PER_TRIANGLE));
            return new PlaneMesh(triangles, modelScale);
        } catch (IOException exception) {
            // A missing resource, a wrong header or a read failure becomes an unchecked exception,
            // so a bad model stops the caller that is loading it.
            throw new IllegalStateException("Unable to load plane model " + modelName, exception);
        }
    }

    public float modelScale() { return modelScale; }

    /**
     * Emits the mesh with soft-body deformation applied, skipping glass-coloured
     * triangles when the canopy is broken.
     */
    public void render(class_4587.class_4665 pose, class_4588 vertices, int light, float frontDamage,
            float rearDamage, float leftDamage, float rightDamage, float frontSign, boolean canopyBroken) {
        for (int base = 0; base < triangles.length; base += BYTES_PER_TRIANGLE) {
            int r = unsigned(base);
            int g = unsigned(base + 1);
            int b = unsigned(base + 2);
            int a = unsigned(base + 3);
            if (canopyBroken && isGlassColor(r, g, b, a)) continue;

            // Dividing a signed byte by 127 gives a normal component of roughly -1 to 1.
            float nx = triangles[base + 4] / 127.0F;
            float ny = triangles[base + 5] / 127.0F;
            float nz = triangles[base + 6] / 127.0F;
            for (int vertex = 0; vertex < 4; vertex++) {
                // Each triangle is emitted as a degenerate quad by repeating its last vertex.
                int sourceVertex = Math.min(vertex, 2);
                // For the triangle at base 32, vertex 1 reads bytes 42 to 44.
                int vertexBase = base + 7 + sourceVertex * 3;
                float x = triangles[vertexBase];
                float y = triangles[vertexBase + 1];
                float z = triangles[vertexBase + 2];
                // Positions stay in raw byte units here, which are the same units as the zone size
                // in SoftBodyDeformer.
                float renderX = SoftBodyDeformer.deformX(x, y, z, leftDamage, rightDamage);
                float renderY = SoftBodyDeformer.deformY(x, y, z, frontDamage, rearDamage, leftDamage, rightDamage, frontSign);
                float renderZ = SoftBodyDeformer.deformZ(x, y, z, frontDamage, rearDamage, frontSign);
                vertices.method_56824(pose, renderX, renderY, renderZ)
                        .method_1336(r, g, b, a)
                        .method_22913(0.5F, 0.5F)
                        .method_22922(class_4608.field_21444)
                        .method_60803(light)
                        .method_60831(pose, nx, ny, nz);
            }
        }
    }

    private int unsigned(int index) { return triangles[index] & 0xFF; }

    /**
     * A triangle counts as glass when alpha is below 220 or when it has low red with strong green
     * and blue, for example (30, 90, 90, 255).
     */
    private static boolean isGlassColor(int r, int g, int b, int a) {
        return a < 220 || (r < 45 && g >= 80 && b >= 80) || (r < 45 && g >= 100 && b >= 150);
    }
}
