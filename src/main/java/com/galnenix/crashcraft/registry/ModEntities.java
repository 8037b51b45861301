/*
 * Registers three vehicle entity types: car, boat and plane. Each is built from its entity class
 * constructor in the misc spawn group and stored under a registry key declared just before it.
 * Static fields run in declaration order when the class first loads. ModItems reads CAR, BOAT and
 * PLANE while building its spawn items, so these types are registered by then at the latest.
 */
package com.galnenix.crashcraft.registry;

import com.galnenix.crashcraft.CrashCraft;
import com.galnenix.crashcraft.entity.boat.BoatEntity;
import com.galnenix.crashcraft.entity.car.CarEntity;
import com.galnenix.crashcraft.entity.plane.PlaneEntity;

import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_243;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

/**
 * Registers the CrashCraft entity types.
 *
 * <p>Each vehicle is an entity type of the misc spawn group, with its own
 * dimensions, passenger attachment point and tracking settings.
 */
public final class ModEntities {

    public static final class_5321<class_1299<?>> CAR_KEY = class_5321.method_29179(
            class_7924.field_41266, CrashCraft.id("car"));

    /**
     * CAR_KEY goes both to the registration and to the builder's final build call, so the type is
     * built and stored under one id.
     */
    public static final class_1299<CarEntity> CAR = class_2378.method_39197(
            class_7923.field_41177,
            CAR_KEY,
            class_1299.class_1300.method_5903(CarEntity::new, class_1311.field_17715)
                    .method_17687(2.3F, 1.4F)
                    // Seat offset.
                    .method_55690(new class_243(0.0, 0.0D, 0.12))
                    .method_27299(10)
                    .method_27300(3)
                    .method_5905(CAR_KEY));

    public static final class_5321<class_1299<?>> BOAT_KEY = class_5321.method_29179(
            class_7924.field_41266, CrashCraft.id("boat"));

    /**
     * The boat is the largest of the three at 3.0 by 2.0. Its seat is raised 0.7 on the y axis
     * with no sideways shift.
     */
    public static final class_1299<BoatEntity> BOAT = class_2378.method_39197(
            class_7923.field_41177,
            BOAT_KEY,
            class_1299.class_1300.method_5903(BoatEntity::new, class_1311.field_17715)
                    .method_17687(3.0F, 2.0F)
                    .method_55690(new class_243(0.0, 0.7D, 0.0))
                    .method_27299(16)
                    .method_27300(3)
                    .method_5905(BOAT_KEY));

    public static final class_5321<class_1299<?>> PLANE_KEY = class_5321.method_29179(
            class_7924.field_41266, CrashCraft.id("plane"));

    /**
     * The plane's tracking settings differ from the boat's: 18 against 16 and 2 against 3. Its
     * seat is lifted 1.2 on y and moved -0.4 on the third axis.
     */
    public static final class_1299<PlaneEntity> PLANE = class_2378.method_39197(
            class_7923.field_41177,
            PLANE_KEY,
            class_1299.class_1300.method_5903(PlaneEntity::new, class_1311.field_17715)
                    .method_17687(2.4F, 1.8F)
                    // Cockpit seat offset.
                    .method_55690(new class_243(0.0, 1.2D, -0.4))
                    .method_27299(18)
                    .method_27300(2)
                    .method_5905(PLANE_KEY));

    private ModEntities() {
    }

    /**
     * Only logs. Calling it loads the class so that the static registrations above run.
     */
    public static void initialize() {
        CrashCraft.LOGGER.info("Registered CrashCraft entities.");
    }
}
