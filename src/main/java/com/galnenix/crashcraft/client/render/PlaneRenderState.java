/*
 * Holds the plane values that the renderer copies from the entity each frame and reads when
 * drawing.
 */
package com.galnenix.crashcraft.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10017;

/** One plane's render-thread state. */
@Environment(EnvType.CLIENT)
public final class PlaneRenderState extends class_10017 {
    /**
     * These angles are in degrees: yaw is applied as 180 minus yaw, while pitch and roll are
     * applied as given.
     */
    public float yaw;
    public float pitch;
    public float roll;
    public int variantId;
    public float frontDeformation;
    public float rearDeformation;
    public float leftDeformation;
    public float rightDeformation;
    public int brokenBeamMask;
    public boolean glassShattered;
    public boolean engineDestroyed;
}
