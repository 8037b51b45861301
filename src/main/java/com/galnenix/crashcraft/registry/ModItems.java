/*
 * Registers the crest item and one spawn item for every constant of the car, boat and plane
 * variant enums. Each item gets an id from CrashCraft.id. The three register methods share one
 * loop: build a key from the variant's spawnItemName, register an item holding the matching entity
 * type from ModEntities and the variant, then collect it into an EnumMap exposed read-only. The
 * creative tab reads these maps to fill itself.
 */
package com.galnenix.crashcraft.registry;

import com.galnenix.crashcraft.CrashCraft;
import com.galnenix.crashcraft.entity.boat.BoatVariant;
import com.galnenix.crashcraft.entity.car.CarVariant;
import com.galnenix.crashcraft.entity.plane.PlaneVariant;
import com.galnenix.crashcraft.items.BoatSpawnItem;
import com.galnenix.crashcraft.items.CarSpawnItem;
import com.galnenix.crashcraft.items.PlaneSpawnItem;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

/**
 * Registers CrashCraft's items: the crest icon and one spawn item per vehicle in
 * {@link CarVariant}, {@link BoatVariant} and {@link PlaneVariant}.
 */
public final class ModItems {

    /**
     * The key is passed into the item's settings as well as to the registration, so both carry the
     * same id.
     */
    public static final class_5321<class_1792> ICON_KEY = class_5321.method_29179(
            class_7924.field_41197, CrashCraft.id("icon"));

    // The CrashCraft crest, used as the creative tab icon.
    public static final class_1792 ICON = class_2378.method_39197(
            class_7923.field_41178,
            ICON_KEY,
            new class_1792(new class_1792.class_1793().method_63686(ICON_KEY)));

    /**
     * Static fields initialize top to bottom, so this map must be declared before CAR_SPAWN_ITEM,
     * which looks up a variant in it. Moved below, that lookup would run on a null map.
     */
    public static final Map<CarVariant, class_1792> CAR_SPAWN_ITEMS = registerCarSpawnItems();

    /** Convenience handle to the McLaren F1 spawn item. */
    public static final class_1792 CAR_SPAWN_ITEM = CAR_SPAWN_ITEMS.get(CarVariant.MCLAREN_F1);

    public static final Map<BoatVariant, class_1792> BOAT_SPAWN_ITEMS = registerBoatSpawnItems();

    public static final Map<PlaneVariant, class_1792> PLANE_SPAWN_ITEMS = registerPlaneSpawnItems();

    private static Map<CarVariant, class_1792> registerCarSpawnItems() {
        // EnumMap keeps keys in enum declaration order, and the creative tab lists cars in that
        // order.
        Map<CarVariant, class_1792> items = new EnumMap<>(CarVariant.class);
        for (CarVariant variant : CarVariant.values()) {
            // The variant's spawnItemName becomes the id, so two variants returning the same name
            // would collide on one id.
            class_5321<class_1792> key = class_5321.method_29179(
                    class_7924.field_41197, CrashCraft.id(variant.spawnItemName()));
            class_1792 item = class_2378.method_39197(
                    class_7923.field_41178,
                    key,
                    new CarSpawnItem(
                            ModEntities.CAR,
                            variant,
                            new class_1792.class_1793().method_7889(16).method_63686(key)));
            items.put(variant, item);
        }
        // Callers get a read-only view; put or remove on it throws UnsupportedOperationException.
        return Collections.unmodifiableMap(items);
    }

    private static Map<BoatVariant, class_1792> registerBoatSpawnItems() {
        Map<BoatVariant, class_1792> items = new EnumMap<>(BoatVariant.class);
        // This is the same loop as for cars, but each item spawns ModEntities.BOAT. A BoatVariant
        // with no constants would leave an empty map and no boat items in the tab.
        for (BoatVariant variant : BoatVariant.values()) {
            class_5321<class_1792> key = class_5321.method_29179(
                    class_7924.field_41197, CrashCraft.id(variant.spawnItemName()));
            class_1792 item = class_2378.method_39197(
                    class_7923.field_41178,
                    key,
                    new BoatSpawnItem(
                            ModEntities.BOAT,
                            variant,
                            new class_1792.class_1793().method_7889(16).method_63686(key)));
            items.put(variant, item);
        }
        return Collections.unmodifiableMap(items);
    }

    private static Map<PlaneVariant, class_1792> registerPlaneSpawnItems() {
        Map<PlaneVariant, class_1792> items = new EnumMap<>(PlaneVariant.class);
        // Reading ModEntities.PLANE here loads ModEntities if it has not loaded yet. The entity
        // types are therefore registered before the items that refer to them.
        for (PlaneVariant variant : PlaneVariant.values()) {
            class_5321<class_1792> key = class_5321.method_29179(
                    class_7924.field_41197, CrashCraft.id(variant.spawnItemName()));
            class_1792 item = class_2378.method_39197(
                    class_7923.field_41178,
                    key,
                    new PlaneSpawnItem(
                            ModEntities.PLANE,
                            variant,
                            new class_1792.class_1793().method_7889(16).method_63686(key)));
            items.put(variant, item);
        }
        return Collections.unmodifiableMap(items);
    }

    private ModItems() {
    }

    /**
     * Only logs. The call's effect is loading the class, which runs the registrations in field
     * order: crest, cars, boats, then planes.
     */
    public static void initialize() {
        CrashCraft.LOGGER.info("Registered CrashCraft items.");
    }
}
