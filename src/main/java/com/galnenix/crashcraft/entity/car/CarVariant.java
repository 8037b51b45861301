/*
 * Enumerates the car variants, each pairing a model name with the name of the item that spawns it,
 * and maps a stored integer id back to a variant by its position in the list.
 */
package com.galnenix.crashcraft.entity.car;

public enum CarVariant {
    HONDA_CIVIC("honda_civic", "honda_civic_spawn_item"),
    HONDA_CIVIC_MODIFIED("honda_civic_modified", "honda_civic_modified_spawn_item"),
    DODGE_CHALLENGER("dodge_challenger", "dodge_challenger_spawn_item"),
    DODGE_CHALLENGER_MODIFIED("dodge_challenger_modified", "dodge_challenger_modified_spawn_item"),
    CHEVROLET_CORVETTE_C6("chevrolet_corvette_c6", "chevrolet_corvette_c6_spawn_item"),
    CHEVROLET_CORVETTE_C6_MODIFIED("chevrolet_corvette_c6_modified", "chevrolet_corvette_c6_modified_spawn_item"),
    /**
     * This is the fallback variant returned by byId, and its spawn item name is car_spawn_item
     * rather than following the model-name pattern of the others.
     */
    MCLAREN_F1("mclaren_f1", "car_spawn_item"),
    MCLAREN_F1_MODIFIED("mclaren_f1_modified", "mclaren_f1_modified_spawn_item"),
    NISSAN_400Z("nissan_400z", "nissan_400z_spawn_item"),
    NISSAN_400Z_MODIFIED("nissan_400z_modified", "nissan_400z_modified_spawn_item"),
    VOLKSWAGEN_SCIROCCO("volkswagen_scirocco", "volkswagen_scirocco_spawn_item"),
    VOLKSWAGEN_SCIROCCO_MODIFIED("volkswagen_scirocco_modified", "volkswagen_scirocco_modified_spawn_item");

    /**
     * values() builds a new array on every call, so one copy is cached here for byId lookups.
     */
    private static final CarVariant[] VALUES = values();

    private final String modelName;
    private final String spawnItemName;

    CarVariant(String modelName, String spawnItemName) {
        this.modelName = modelName;
        this.spawnItemName = spawnItemName;
    }

    public String modelName() {
        return modelName;
    }

    public String spawnItemName() {
        return spawnItemName;
    }

    public static CarVariant byId(int id) {
        // Ids are ordinals, so reordering the constants changes which variant a stored id maps to;
        // any id outside 0..11, such as -1 or 12, yields MCLAREN_F1.
        return id >= 0 && id < VALUES.length ? VALUES[id] : MCLAREN_F1;
    }
}
