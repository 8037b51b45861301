/*
 * Lists the boat types, each with fixed values: model and spawn-item names, render scales, a
 * forward sign, hitbox size and seat placement. BoatEntity stores a variant as its ordinal and
 * converts it back through byId.
 */
package com.galnenix.crashcraft.entity.boat;

public enum BoatVariant {
    // render wid/hi/len     forward  hitbox wid/len/hi  seat h/offset
    WOODEN_BOAT("a_boat", "wooden_boat_spawn_item", 0.55F, 1.0F, 1.0F, 1.0F, 2.3F, 4.2F, 0.9F, 1.15F, 0.0F),
    ISLANDS_BOAT("islands_boat", "islands_boat_spawn_item", 1.0F, 0.75F, 1.0F, -1.0F, 3.6F, 7.8F, 2.0F, 2.8F, -0.8F),
    NURNBERG("nurnberg", "nurnberg_spawn_item", 4.0F, 1.2F, 1.2F, -1.0F, 4.8F, 17.5F, 2.8F, 3.1F, -2.5F),
    PIRATE_SHIP("pirate_ship", "pirate_ship_spawn_item", 1.0F, 0.65F, 1.0F, -1.0F, 3.8F, 14.5F, 3.2F, 4.4F, -2.5F),
    SAILING_SHIP("ship", "sailing_ship_spawn_item", 1.0F, 0.75F, 1.0F, 1.0F, 4.7F, 14.5F, 3.2F, 4.2F, -2.5F);

    /**
     * Cached because values() returns a new array on every call, which byId would otherwise pay
     * for each lookup.
     */
    private static final BoatVariant[] VALUES = values();

    private final String modelName;
    private final String spawnItemName;
    private final float renderWidthScale;
    private final float renderHeightScale;
    private final float renderLengthScale;
    /**
     * Either 1 or -1 across the five constants.
     */
    private final float forwardSign;
    /**
     * BoatEntity passes the three collision values to makeDeformedBoundingBox in width, length,
     * height order; the render scales are listed width, height, length instead.
     */
    private final float collisionWidth;
    private final float collisionLength;
    private final float collisionHeight;
    /**
     * BoatEntity uses these as the Y and Z components of the passenger seat offset.
     */
    private final float seatHeight;
    private final float seatForwardOffset;

    BoatVariant(String modelName, String spawnItemName,
                float renderWidthScale, float renderHeightScale, float renderLengthScale, float forwardSign,
                float collisionWidth, float collisionLength, float collisionHeight,
                float seatHeight, float seatForwardOffset) {
        this.modelName = modelName;
        this.spawnItemName = spawnItemName;
        this.renderWidthScale = renderWidthScale;
        this.renderHeightScale = renderHeightScale;
        this.renderLengthScale = renderLengthScale;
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

    public float renderLengthScale() {
        return renderLengthScale;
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

    public static BoatVariant byId(int id) {
        // Any id outside 0..4, such as -1 or 5 from bad data, falls back to WOODEN_BOAT.
        return id >= 0 && id < VALUES.length ? VALUES[id] : WOODEN_BOAT;
    }
}
