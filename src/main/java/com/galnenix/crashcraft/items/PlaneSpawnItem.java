/*
 * Item that spawns a PlaneEntity of a fixed type and variant next to a clicked block face, facing
 * the yaw from method_8044(). Creation happens only in a class_3218 level, and one item is
 * consumed only after method_8649 accepts the plane.
 */
package com.galnenix.crashcraft.items;

import com.galnenix.crashcraft.entity.plane.PlaneEntity;
import com.galnenix.crashcraft.entity.plane.PlaneVariant;

import net.minecraft.class_1269;
import net.minecraft.class_1299;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1838;
import net.minecraft.class_2338;
import net.minecraft.class_3218;

public final class PlaneSpawnItem extends class_1792 {
    private final class_1299<PlaneEntity> planeType;
    private final PlaneVariant variant;

    public PlaneSpawnItem(class_1299<PlaneEntity> planeType, PlaneVariant variant, class_1792.class_1793 properties) {
        super(properties);
        this.planeType = planeType;
        this.variant = variant;
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        if (!(context.method_8045() instanceof class_3218 level)) {
            return class_1269.field_5812;
        }

        class_2338 spawnPos = context.method_8037().method_10093(context.method_8038());
        PlaneEntity plane = new PlaneEntity(planeType, level);
        plane.setVariant(variant);
        // The plane sits 0.1 above the block's Y, centred on X and Z; block (10, 64, -3) gives
        // (10.5, 64.1, -2.5).
        plane.method_5641(spawnPos.method_10263() + 0.5D, spawnPos.method_10264() + 0.1D,
                spawnPos.method_10260() + 0.5D, context.method_8044(), 0.0F);

        // If the add is rejected, field_5814 is returned and the stack keeps its count.
        if (!level.method_8649(plane)) {
            return class_1269.field_5814;
        }

        class_1657 player = context.method_8036();
        // A null player consumes an item; a present player skips the decrement when
        // method_31549().field_7477 is set.
        if (player == null || !player.method_31549().field_7477) {
            context.method_8041().method_7934(1);
        }

        return class_1269.field_52422;
    }
}
