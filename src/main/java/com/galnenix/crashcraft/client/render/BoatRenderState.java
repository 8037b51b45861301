/*
 * Mutable per-frame boat values extending class_10017, filled by BoatRenderer.method_62354 from
 * the entity and read in method_3936 to pick, turn and deform the mesh.
 */
package com.galnenix.crashcraft.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10017;

@Environment(EnvType.CLIENT)
public final class BoatRenderState extends class_10017 {
	public float yRot;
	public int variantId;
	public float frontDeformation;
	public float rearDeformation;
	public float leftDeformation;
	public float rightDeformation;
	public int brokenBeamMask;
	public boolean engineDestroyed;
}
