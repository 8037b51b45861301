/*
 * Draws boats using one preloaded BoatMesh per BoatVariant. method_62354 copies yaw, variant and
 * deformation from the entity into a BoatRenderState. method_3936 then rotates, scales and renders
 * the matching mesh with a white texture before handing on to the base renderer.
 */
package com.galnenix.crashcraft.client.render;

import com.galnenix.crashcraft.entity.boat.BoatEntity;
import com.galnenix.crashcraft.entity.boat.BoatVariant;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5617;
import net.minecraft.class_7833;
import net.minecraft.class_897;

@Environment(EnvType.CLIENT)
public final class BoatRenderer extends class_897<BoatEntity, BoatRenderState> {
	private static final class_2960 WHITE_TEXTURE = class_2960.method_60656("textures/misc/white.png");

	private final BoatMesh[] meshes;

	/**
	 * Meshes are loaded eagerly and indexed by ordinal, so any missing or bad resource makes
	 * construction throw.
	 */
	public BoatRenderer(class_5617.class_5618 context) {
		super(context);
		BoatVariant[] variants = BoatVariant.values();
		this.meshes = new BoatMesh[variants.length];
		for (BoatVariant variant : variants) {
			this.meshes[variant.ordinal()] = BoatMesh.load(variant.modelName());
		}
		this.field_4673 = 1.5f;
	}

	@Override
	public BoatRenderState method_55269() {
		return new BoatRenderState();
	}

	@Override
	public void method_62354(BoatEntity entity, BoatRenderState state, float partialTick) {
		super.method_62354(entity, state, partialTick);
		state.yRot = entity.getVehicleYaw();
		state.variantId = entity.getVariant().ordinal();
		state.frontDeformation = entity.getFrontDeformation();
		state.rearDeformation = entity.getRearDeformation();
		state.leftDeformation = entity.getLeftDeformation();
		state.rightDeformation = entity.getRightDeformation();
		state.brokenBeamMask = entity.getBrokenBeamMask();
		state.engineDestroyed = entity.isEngineDestroyed();
	}

	@Override
	public void method_3936(
		BoatRenderState state,
		class_4587 poseStack,
		class_4597 buffers,
		int packedLight
	) {
		// The mesh index is the ordinal of the variant that byId returns for the stored id, the
		// same ordering the constructor used.
		BoatMesh mesh = meshes[BoatVariant.byId(state.variantId).ordinal()];
		// The push here and the pop below keep this rotation and scale off the stack that
		// super.method_3936 sees.
		poseStack.method_22903();
		// The angle is 180 minus the yaw: yRot 90 gives 90 degrees and yRot 0 gives 180.
		poseStack.method_22907(class_7833.field_40716.rotationDegrees(180.0f - state.yRot));
		BoatVariant variant = BoatVariant.byId(state.variantId);
		float scale = mesh.modelScale();
		// A forwardSign of -1 makes the third (z) scale negative, mirroring the model front to
		// back.
		poseStack.method_22905(
			scale * variant.renderWidthScale(),
			scale * variant.renderHeightScale(),
			scale * variant.renderLengthScale() * variant.forwardSign()
		);
		class_4588 vertices = buffers.getBuffer(class_1921.method_23578(WHITE_TEXTURE));
		// The deformer's front sign is the negated forwardSign, so forwardSign 1 passes -1, the
		// value CarMesh always uses.
		mesh.render(
			poseStack.method_23760(),
			vertices,
			packedLight,
			state.frontDeformation,
			state.rearDeformation,
			state.leftDeformation,
			state.rightDeformation,
			-variant.forwardSign()
		);
		poseStack.method_22909();
		super.method_3936(state, poseStack, buffers, packedLight);
	}
}
