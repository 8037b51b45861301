/*
 * Draws plane entities on the client, using a full yaw, pitch and roll orientation and per-variant
 * stretching. The constructor loads meshes once per variant, and the render method picks them by
 * ordinal. Each frame, the entity's angles and damage are copied into a PlaneRenderState. The
 * render method then rotates and scales the pose and passes it, with the damage, to
 * PlaneMesh.render.
 */
package com.galnenix.crashcraft.client.render;

import com.galnenix.crashcraft.entity.plane.PlaneEntity;
import com.galnenix.crashcraft.entity.plane.PlaneVariant;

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

/** Renders planes from their per-variant meshes with soft-body deformation. */
@Environment(EnvType.CLIENT)
public final class PlaneRenderer extends class_897<PlaneEntity, PlaneRenderState> {
    private static final class_2960 WHITE_TEXTURE = class_2960.method_60656("textures/misc/white.png");
    private final PlaneMesh[] meshes;

    public PlaneRenderer(class_5617.class_5618 context) {
        super(context);
        PlaneVariant[] variants = PlaneVariant.values();
        meshes = new PlaneMesh[variants.length];
        // PlaneMesh.load throws IllegalStateException when it fails, so this constructor fails if
        // any variant's model is missing or malformed.
        for (PlaneVariant variant : variants) meshes[variant.ordinal()] = PlaneMesh.load(variant.modelName());
        // Shadow radius for planes.
        field_4673 = 1.4F;
    }

    @Override
    public PlaneRenderState method_55269() { return new PlaneRenderState(); }

    @Override
    public void method_62354(PlaneEntity plane, PlaneRenderState state, float partialTick) {
        super.method_62354(plane, state, partialTick);
        state.yaw = plane.getVehicleYaw();
        state.pitch = plane.getVehiclePitch();
        state.roll = plane.getVehicleRoll();
        state.variantId = plane.getVariant().ordinal();
        state.frontDeformation = plane.getFrontDeformation();
        state.rearDeformation = plane.getRearDeformation();
        state.leftDeformation = plane.getLeftDeformation();
        state.rightDeformation = plane.getRightDeformation();
        state.brokenBeamMask = plane.getBrokenBeamMask();
        state.glassShattered = plane.isGlassShattered();
        state.engineDestroyed = plane.isEngineDestroyed();
    }

    @Override
    public void method_3936(PlaneRenderState state, class_4587 poseStack, class_4597 buffers, int packedLight) {
        PlaneVariant variant = PlaneVariant.byId(state.variantId);
        PlaneMesh mesh = meshes[variant.ordinal()];
        poseStack.method_22903();

        // The rotations compose so that vertices are rolled about Z first, then pitched about X,
        // then turned about Y. Yaw 0 gives a 180-degree turn.
        poseStack.method_22907(class_7833.field_40716.rotationDegrees(180.0F - state.yaw));
        poseStack.method_22907(class_7833.field_40714.rotationDegrees(state.pitch));
        poseStack.method_22907(class_7833.field_40718.rotationDegrees(state.roll));

        float baseScale = mesh.modelScale();
        // Per-variant stretch; the forward sign also flips the model's depth axis.
        poseStack.method_22905(baseScale * variant.renderWidthScale(),
                baseScale * variant.renderHeightScale(),
                baseScale * variant.forwardSign());

        class_4588 vertices = buffers.getBuffer(class_1921.method_23578(WHITE_TEXTURE));
        // The deformer gets the negated forward sign. With a forwardSign of 1, frontSign is -1, so
        // front damage acts on vertices with negative model z.
        mesh.render(poseStack.method_23760(), vertices, packedLight,
                state.frontDeformation, state.rearDeformation,
                state.leftDeformation, state.rightDeformation,
                -variant.forwardSign(), state.glassShattered);
        poseStack.method_22909();
        // This runs after the pop, so the base renderer sees the entity's unrotated, unscaled
        // pose.
        super.method_3936(state, poseStack, buffers, packedLight);
    }
}
