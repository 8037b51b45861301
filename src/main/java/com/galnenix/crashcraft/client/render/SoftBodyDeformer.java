/*
 * Moves single mesh vertices to show damage. Each axis function weights a damage amount by how far
 * the vertex lies toward that side. It then shrinks the coordinate toward the centre and adds a
 * sine-based wobble taken from the other two coordinates. Zone weights are clamped to 0..1, so a
 * vertex 48 units or more toward a side takes that side's full damage.
 */
package com.galnenix.crashcraft.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_3532;

/**
 * Client-only mesh deformation. Each impact zone compresses and crumples the
 * vertices near it, weighted by their distance from the model centre.
 */
@Environment(EnvType.CLIENT)
public final class SoftBodyDeformer {
    private static final float ZONE_EXTENT = 48.0F;

    private SoftBodyDeformer() { }

    public static float deformX(float x, float y, float z, float left, float right) {
        float rightZone = class_3532.method_15363(-x / ZONE_EXTENT, 0.0F, 1.0F);
        float leftZone = class_3532.method_15363(x / ZONE_EXTENT, 0.0F, 1.0F);
        float impact = Math.max(right * rightZone, left * leftZone);
        // Impact above 0.72 adds extra shrink. At x 48 with left damage 1, impact is 1 and the
        // shrink is 0.42 + 0.098, so x becomes about 23.1 before the crumple term of up to ±2.2.
        float severReach = Math.max(0.0F, impact - 0.72F) * 0.35F;
        return x * (1.0F - impact * 0.42F - severReach) + crumple(y, z) * impact * 2.2F;
    }

    public static float deformY(float x, float y, float z, float front, float rear,
                                float left, float right, float frontSign) {
        float impact = zoneDamage(x, z, front, rear, left, right, frontSign);
        // Vertices at or below y 9.6 keep the 0.15 floor, so even low vertices sink a little. The
        // absolute crumple term only ever lowers y.
        float topBias = class_3532.method_15363(y / 64.0F, 0.15F, 1.0F);
        return y * (1.0F - impact * topBias * 0.20F) - Math.abs(crumple(x, z)) * impact * 1.4F;
    }

    public static float deformZ(float x, float y, float z, float front, float rear, float frontSign) {
        // frontSign picks which z direction counts as the front; a negative value swaps the front
        // and rear zones.
        float frontZone = class_3532.method_15363((z * frontSign) / ZONE_EXTENT, 0.0F, 1.0F);
        float rearZone = class_3532.method_15363((-z * frontSign) / ZONE_EXTENT, 0.0F, 1.0F);
        float impact = Math.max(front * frontZone, rear * rearZone);
        float severReach = Math.max(0.0F, impact - 0.72F) * 0.35F;
        return z * (1.0F - impact * 0.42F - severReach) + crumple(x, y) * impact * 2.2F;
    }

    private static float zoneDamage(float x, float z, float front, float rear,
                                    float left, float right, float frontSign) {
        float frontZone = class_3532.method_15363((z * frontSign) / ZONE_EXTENT, 0.0F, 1.0F);
        float rearZone = class_3532.method_15363((-z * frontSign) / ZONE_EXTENT, 0.0F, 1.0F);
        float rightZone = class_3532.method_15363(-x / ZONE_EXTENT, 0.0F, 1.0F);
        float leftZone = class_3532.method_15363(x / ZONE_EXTENT, 0.0F, 1.0F);
        return Math.max(Math.max(front * frontZone, rear * rearZone),
                Math.max(left * leftZone, right * rightZone));
    }

    private static float crumple(float a, float b) {
        return class_3532.method_15374(a * 0.31F + b * 0.17F);
    }
}
