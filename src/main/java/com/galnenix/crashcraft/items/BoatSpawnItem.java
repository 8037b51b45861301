/*
 * Item that spawns a BoatEntity of a fixed entity type and variant, either next to a clicked block
 * face or at a targeted block whose fluid state passes the check. method_7884 and method_7836 each
 * reduce their input to a level, user, stack, block position and yaw, then pass these to spawn.
 * spawn alone creates the entity, places it, adds it to the level and takes one item from the
 * stack.
 */
package com.galnenix.crashcraft.items;

import com.galnenix.crashcraft.entity.boat.BoatEntity;
import com.galnenix.crashcraft.entity.boat.BoatVariant;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1299;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_3218;
import net.minecraft.class_3959;
import net.minecraft.class_3965;

public final class BoatSpawnItem extends class_1792 {
    /**
     * Entity type given to every BoatEntity this item creates; it and variant are set once in the
     * constructor.
     */
    private final class_1299<BoatEntity> boatType;
    private final BoatVariant variant;

    public BoatSpawnItem(class_1299<BoatEntity> boatType, BoatVariant variant, class_1792.class_1793 properties) {
        super(properties);
        this.boatType = boatType;
        this.variant = variant;
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        // The spawn position is method_8037() moved by method_8038(), and the yaw comes from
        // method_8044() rather than from the player.
        class_2338 spawnPos = context.method_8037().method_10093(context.method_8038());
        return spawn(context.method_8045(), context.method_8036(), context.method_8041(), spawnPos, context.method_8044());
    }

    @Override
    public class_1269 method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        // Hit result from method_7872 in field_36338 mode; its block position is used directly as
        // the spawn position, with no neighbour offset.
        class_3965 hit = method_7872(level, player, class_3959.class_242.field_36338);
        // Only spawn when the player is looking at a fluid block
        if (hit.method_17783() != class_239.class_240.field_1332 || level.method_8316(hit.method_17777()).method_15769()) {
            // Any other hit type, or a hit block whose fluid state reports method_15769(), returns
            // field_5811 with nothing spawned and the stack untouched.
            return class_1269.field_5811;
        }

        return spawn(level, player, player.method_5998(hand), hit.method_17777(), player.method_36454());
    }

    private class_1269 spawn(class_1937 level, class_1657 player, class_1799 stack, class_2338 spawnPos, float yaw) {
        // Only a class_3218 level creates the entity; any other level returns field_5812 and
        // leaves the stack as it is.
        if (!(level instanceof class_3218 serverLevel)) {
            return class_1269.field_5812;
        }

        BoatEntity boat = new BoatEntity(boatType, serverLevel);
        boat.setVariant(variant);

        // Sit higher when spawned on a fluid than on dry ground
        double spawnY = spawnPos.method_10264() + (level.method_8316(spawnPos).method_15769() ? 0.1D : 0.95D);
        // X and Z are centred with +0.5 and pitch starts at 0; for block y 62, spawnY is 62.95 on
        // fluid and 62.1 when method_15769() is true.
        boat.method_5641(spawnPos.method_10263() + 0.5D, spawnY, spawnPos.method_10260() + 0.5D, yaw, 0.0F);

        // When method_8649 rejects the boat, field_5814 is returned before the stack is changed,
        // so a failed add costs no item.
        if (!serverLevel.method_8649(boat)) {
            return class_1269.field_5814;
        }

        // A null player always consumes one item; a present player consumes one unless its
        // method_31549().field_7477 is set.
        if (player == null || !player.method_31549().field_7477) {
            stack.method_7934(1);
        }

        return class_1269.field_52422;
    }
}
