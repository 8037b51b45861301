/*
 * Draws car entities on the client. The constructor loads one mesh per car variant into an array
 * indexed by variant ordinal. The state-update method copies yaw, steering, variant and the four
 * damage values from the entity into a CarRenderState. The render method turns and scales the
 * pose, then hands those values to the matching mesh.
 */
package com.galnenix.crashcraft.client.render;

import com.galnenix.crashcraft.entity.car.CarEntity;
import com.galnenix.crashcraft.entity.car.CarVariant;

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

/** Renders cars from their per-variant meshes with soft-body deformation. */
@Environment(EnvType.CLIENT)
public final class CarRenderer extends class_897<CarEntity, CarRenderState> {
    /**
     * One texture is used for every car variant.
     */
    private static final class_2960 TEXTURE = class_2960.method_60656("textures/misc/white.png");
    private final CarMesh[] meshes;

    public CarRenderer(class_5617.class_5618 context) {
        super(context);
        CarVariant[] variants = CarVariant.values();
        this.meshes = new CarMesh[variants.length];
        // Each slot is filled at its own variant's ordinal, so the array holds one mesh per
        // variant and the ordinal lookup in the render method always finds a mesh.
        for (CarVariant variant : variants) this.meshes[variant.ordinal()] = CarMesh.load(variant.modelName());
        // This shadow radius for cars is set after the super constructor, so it replaces the base
        // value.
        this.field_4673 = 1.25F;
    }

    @Override
    public CarRenderState method_55269() { return new CarRenderState(); }

    @Override
    public void method_62354(CarEntity entity, CarRenderState state, float partialTick) {
        super.method_62354(entity, state, partialTick);
        state.yRot = entity.getVehicleYaw();
        state.steeringAngle = entity.getSteeringAngle();
        state.variantId = entity.getVariant().ordinal();
        state.frontDeformation = entity.getFrontDeformation();
        state.rearDeformation = entity.getRearDeformation();
        state.leftDeformation = entity.getLeftDeformation();
        state.rightDeformation = entity.getRightDeformation();
        state.brokenBeamMask = entity.getBrokenBeamMask();
        state.glassShattered = entity.isGlassShattered();
        state.engineDestroyed = entity.isEngineDestroyed();
    }

    @Override
    public void method_3936(CarRenderState state, class_4587 poseStack, class_4597 buffers, int packedLight) {
        poseStack.method_22903();
        // The pose turns by 180 minus the yaw about the vertical axis, so yaw 0 gives a 180-degree
        // turn and yaw 90 gives a 90-degree turn.
        poseStack.method_22907(class_7833.field_40716.rotationDegrees(180.0F - state.yRot));

        CarVariant variant = CarVariant.byId(state.variantId);
        CarMesh mesh = meshes[variant.ordinal()];
        float scale = mesh.modelScale();

        // The uniform scale keeps the mesh's proportions, and the pop below discards both this
        // scale and the rotation.
        poseStack.method_22905(scale, scale, scale);
        class_4588 vertices = buffers.getBuffer(class_1921.method_23580(TEXTURE));
        mesh.render(poseStack.method_23760(), vertices, packedLight, state.steeringAngle,
                state.frontDeformation, state.rearDeformation, state.leftDeformation, state.rightDeformation, state.glassShattered);
        poseStack.method_22909();
        // This is called after the pop, so the base renderer works with the entity's unrotated,
        // unscaled pose.
        super.method_3936(state, poseStack, buffers, packedLight);
    }
}
