/*
 * Lists the plane variants with their model and spawn item names and the numbers PlaneEntity uses
 * for sizing: render scales, a forward sign, the collision box width, length and height, and the
 * seat height and forward offset. byId maps a stored ordinal back to a variant.
 */
package com.galnenix.crashcraft.entity.plane;

public enum PlaneVariant {
    /**
     * VOXEL_PLANE is the default for new planes and the fallback for bad ids; only
     * SUPERMARINE_SPITFIRE has forwardSign 1, and only PIXEL_JET scales render height to 0.62 and
     * counts as rear-engined.
     */
    VOXEL_PLANE("voxel_plane", "voxel_plane_spawn_item", 1.0F, 1.0F, -1.0F, 6.0F, 6.0F, 1.9F, 1.65F, -0.35F),
    SUPERMARINE_SPITFIRE("supermarine_spitfire", "supermarine_spitfire_spawn_item", 1.0F, 1.0F, 1.0F, 6.0F, 6.5F, 1.9F, 1.75F, -0.45F),
    PIXEL_JET("pixel_jet", "pixel_jet_spawn_item", 1.0F, 0.62F, -1.0F, 6.5F, 6.5F, 2.4F, 2.25F, -0.60F);

    /**
     * values() builds a new array on every call, so one copy is cached for byId.
     */
    private static final PlaneVariant[] VALUES = values();

    private final String modelName;
    private final String spawnItemName;
    private final float renderWidthScale;
    private final float renderHeightScale;
    private final float forwardSign;
    private final float collisionWidth;
    private final float collisionLength;
    private final float collisionHeight;
    private final float seatHeight;
    private final float seatForwardOffset;

    PlaneVariant(String modelName, String spawnItemName, float renderWidthScale, float renderHeightScale,
                 float forwardSign, float collisionWidth, float collisionLength, float collisionHeight,
                 float seatHeight, float seatForwardOffset) {
        this.modelName = modelName;
        this.spawnItemName = spawnItemName;
        this.renderWidthScale = renderWidthScale;
        this.renderHeightScale = renderHeightScale;
        this.forwardSign = forwardSign;
        this.collisionWidth = collisionWidth;
        this.collisionLength = collisionLength;
        this.collisionHeight = collisionHeight;
        this.seatHeight = seatHeight;
        this.seatForwardOffset = seatForwardOffset;
    }

    public String modelName() {
        return modelName;
    }

    public String spawnItemName() {
        return spawnItemName;
    }

    public float renderWidthScale() {
        return renderWidthScale;
    }

    public float renderHeightScale() {
        return renderHeightScale;
    }

    public float forwardSign() {
        return forwardSign;
    }

    public float collisionWidth() {
        return collisionWidth;
    }

    public float collisionLength() {
        return collisionLength;
    }

    public float collisionHeight() {
        return collisionHeight;
    }

    public float seatHeight() {
        return seatHeight;
    }

    public float seatForwardOffset() {
        return seatForwardOffset;
    }

    public static PlaneVariant byId(int id) {
        // Ids are ordinals saved under PlaneVariant, so reordering or inserting constants changes
        // what saved planes load as; an id such as -1 or 3 gives VOXEL_PLANE.
        return id >= 0 && id < VALUES.length ? VALUES[id] : VOXEL_PLANE;
    }
}
