/*
 * Builds and registers one creative tab under the id crashcraft. Its contents come from ModItems:
 * the crest first, then every car, boat and plane spawn item. The tab is registered by a static
 * initializer, so it exists once the class loads, which a call to initialize() brings about.
 */
package com.galnenix.crashcraft.registry;

import com.galnenix.crashcraft.CrashCraft;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

/**
 * Registers the single creative tab — the place players find every CrashCraft
 * spawn item.
 */
public final class ModCreativeTabs {

    public static final class_5321<class_1761> CRASHCRAFT_TAB_KEY = class_5321.method_29179(
            class_7924.field_44688, CrashCraft.id("crashcraft"));

    // The tab icon and first entry is the CrashCraft crest (ModItems.ICON).
    public static final class_1761 CRASHCRAFT_TAB = class_2378.method_39197(
            class_7923.field_44687,
            CRASHCRAFT_TAB_KEY,
            FabricItemGroup.builder()
                    .method_47321(class_2561.method_43471("itemGroup.crashcraft"))
                    .method_47320(() -> new class_1799(ModItems.ICON))
                    .method_47317((parameters, output) -> {
                        // ModItems is touched only when this lambda runs, not when the tab
                        // registers. Each map is an EnumMap, so variants appear in enum
                        // declaration order, with cars before boats before planes.
                        output.method_45421(ModItems.ICON);
                        ModItems.CAR_SPAWN_ITEMS.values().forEach(output::method_45421);
                        ModItems.BOAT_SPAWN_ITEMS.values().forEach(output::method_45421);
                        ModItems.PLANE_SPAWN_ITEMS.values().forEach(output::method_45421);
                    })
                    .method_47324());

    private ModCreativeTabs() {
    }

    /**
     * Only logs. Calling it loads the class, and that runs the static registration above.
     */
    public static void initialize() {
        CrashCraft.LOGGER.info("Registered the CrashCraft creative tab.");
    }
}
