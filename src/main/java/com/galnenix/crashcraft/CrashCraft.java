/*
 * Runs the mod's common setup: onInitialize calls the initialize methods of VehiclePackets,
 * ModEntities, ModItems and ModCreativeTabs in sequence and then logs one line, while id builds a
 * class_2960 from MOD_ID and a path.
 */
package com.galnenix.crashcraft;

import com.galnenix.crashcraft.network.VehiclePackets;
import com.galnenix.crashcraft.registry.ModCreativeTabs;
import com.galnenix.crashcraft.registry.ModEntities;
import com.galnenix.crashcraft.registry.ModItems;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_2960;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CrashCraft implements ModInitializer {
    public static final String MOD_ID = "crashcraft";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        VehiclePackets.initialize();
        ModEntities.initialize();
        ModItems.initialize();
        ModCreativeTabs.initialize();
        LOGGER.info("CrashCraft initialized.");
    }

    /**
     * Every id made here carries the MOD_ID prefix, e.g. id("car") pairs "crashcraft" with "car".
     */
    public static class_2960 id(String path) {
        return class_2960.method_60655(MOD_ID, path);
    }
}
