/*
 * Mutable per-frame car values extending class_10017; besides the boat's fields it holds
 * steeringAngle and glassShattered, matching CarMesh.render's steering and glass parameters.
 */
package com.galnenix.crashcraft.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10017;

@Environment(EnvType.CLIENT)
public final class CarRenderState extends class_10017 {
	public float yRot;
	public float steeringAngle;
	public int variantId;
	public float frontDeformation;
	public float rearDeformation;
	public float leftDeformation;
	public float rightDeformation;
	public int brokenBeamMask;
	public boolean glassShattered;
	public boolean engineDestroyed;
}
