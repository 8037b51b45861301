/*
 * Checks what starting the mod registers. On the server side that means entity types, items, the
 * creative tab and client-to-server packets; on the client side, renderers, key bindings, one tick
 * handler and English translations. start runs TestWorld.start once before any test, and that
 * launch fills the registries and Fabric helpers both tests read.
 */
package com.galnenix.crashcraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galnenix.crashcraft.client.render.BoatRenderer;
import com.galnenix.crashcraft.client.render.CarRenderer;
import com.galnenix.crashcraft.client.render.PlaneRenderer;
import com.galnenix.crashcraft.entity.boat.BoatVariant;
import com.galnenix.crashcraft.entity.car.CarVariant;
import com.galnenix.crashcraft.entity.plane.PlaneVariant;
import com.galnenix.crashcraft.items.BoatSpawnItem;
import com.galnenix.crashcraft.items.CarSpawnItem;
import com.galnenix.crashcraft.items.PlaneSpawnItem;
import com.galnenix.crashcraft.network.BoatControlPayload;
import com.galnenix.crashcraft.network.CarControlPayload;
import com.galnenix.crashcraft.network.DeleteVehiclePayload;
import com.galnenix.crashcraft.network.PlaneControlPayload;
import com.galnenix.crashcraft.registry.ModEntities;
import com.galnenix.crashcraft.registry.ModItems;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_5617;
import net.minecraft.class_7923;
import net.minecraft.class_8710;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class StartTest {
    @BeforeAll
    static void start() {
        TestWorld.start();
    }

    @Test
    void serverStartRegistersEntitiesItemsTabAndPackets() {
        // Each entity type must sit in the registry under its mod id.
        assertEquals(ModEntities.CAR, class_7923.field_41177.get(CrashCraft.id("car")));
        assertEquals(ModEntities.BOAT, class_7923.field_41177.get(CrashCraft.id("boat")));
        assertEquals(ModEntities.PLANE, class_7923.field_41177.get(CrashCraft.id("plane")));

        // The expected tab order is the icon, then every car, boat and plane variant in enum
        // order. entries() is compared as a list, so reordering variants changes the tab.
        List<class_1792> expectedTab = new ArrayList<>();
        expectedTab.add(ModItems.ICON);
        assertEquals(ModItems.ICON, class_7923.field_41178.get(CrashCraft.id("icon")));
        for (CarVariant variant : CarVariant.values()) {
            class_1792 item = class_7923.field_41178.get(CrashCraft.id(variant.spawnItemName()));
            assertInstanceOf(CarSpawnItem.class, item);
            // Car spawn items stack to 16.
            assertEquals(16, item.maxCount());
            expectedTab.add(item);
        }
        for (BoatVariant variant : BoatVariant.values()) {
            expectedTab.add(assertInstanceOf(BoatSpawnItem.class, class_7923.field_41178.get(CrashCraft.id(variant.spawnItemName()))));
        }
        for (PlaneVariant variant : PlaneVariant.values()) {
            expectedTab.add(assertInstanceOf(PlaneSpawnItem.class, class_7923.field_41178.get(CrashCraft.id(variant.spawnItemName()))));
        }
        assertEquals(class_7923.field_41178.get(CrashCraft.id("car_spawn_item")), ModItems.CAR_SPAWN_ITEM);
        // The plain car spawn item, its registry entry under car_spawn_item, and the McLaren F1
        // entry must all be the same item.
        assertEquals(ModItems.CAR_SPAWN_ITEMS.get(CarVariant.MCLAREN_F1), ModItems.CAR_SPAWN_ITEM);
        // 21 ids in all, with the icon as the leading 1. Since the registry is counted whole, any
        // added item or variant changes this total.
        assertEquals(1 + 12 + 5 + 3, class_7923.field_41178.ids().size());

        class_1761 tab = class_7923.field_44687.get(CrashCraft.id("crashcraft"));
        assertEquals(expectedTab, tab.entries());
        assertEquals(ModItems.ICON, tab.icon().getItem());
        assertEquals("itemGroup.crashcraft", tab.name().key());

        // Each of the four payload types needs both a client-to-server codec and a server
        // receiver, or packets of that type could not be decoded or handled.
        for (class_8710.class_9154<?> type : List.of(CarControlPayload.TYPE, BoatControlPayload.TYPE,
                PlaneControlPayload.TYPE, DeleteVehiclePayload.TYPE)) {
            assertNotNull(PayloadTypeRegistry.playC2S().codec(type), type.toString());
            assertTrue(ServerPlayNetworking.hasReceiver(type), type.toString());
        }

        // Registering another item under ICON_KEY must throw IllegalStateException, so a second
        // registration cannot replace the icon.
        class_1792 again = new class_1792(new class_1792.class_1793().method_63686(ModItems.ICON_KEY));
        assertThrows(IllegalStateException.class, () -> class_2378.method_39197(class_7923.field_41178, ModItems.ICON_KEY, again));
    }

    @Test
    void clientStartRegistersRenderersKeysAndTickHandler() throws IOException {
        // A fresh context is enough for each factory; each type must yield its own renderer class.
        assertInstanceOf(CarRenderer.class, EntityRendererRegistry.get(ModEntities.CAR).create(new class_5617.class_5618()));
        assertInstanceOf(BoatRenderer.class, EntityRendererRegistry.get(ModEntities.BOAT).create(new class_5617.class_5618()));
        assertInstanceOf(PlaneRenderer.class, EntityRendererRegistry.get(ModEntities.PLANE).create(new class_5617.class_5618()));

        // Each binding is flattened to "translationKey code category", so the list check covers
        // names, default codes, categories and registration order at once.
        List<String> keys = KeyBindingHelper.bindings().stream()
                .map(key -> key.translationKey() + " " + key.code() + " " + key.category()).toList();
        assertEquals(List.of(
                "key.crashcraft.plane_pitch_up 265 key.categories.crashcraft.plane",
                "key.crashcraft.plane_pitch_down 264 key.categories.crashcraft.plane",
                "key.crashcraft.plane_roll_left 263 key.categories.crashcraft.plane",
                "key.crashcraft.plane_roll_right 262 key.categories.crashcraft.plane",
                "key.crashcraft.delete_vehicle 259 key.categories.crashcraft.vehicle"), keys);
        // Exactly one END_CLIENT_TICK handler must be registered.
        assertEquals(1, ClientTickEvents.END_CLIENT_TICK.handlerCount());

        String english = new String(StartTest.class.getResourceAsStream("/assets/crashcraft/lang/en_us.json").readAllBytes(),
                StandardCharsets.UTF_8);
        // Every binding's key and category must appear as a quoted key in en_us.json, read as
        // UTF-8, so a new binding needs a matching translation entry.
        KeyBindingHelper.bindings().forEach(key -> {
            assertTrue(english.contains('"' + key.translationKey() + '"'), key.translationKey());
            assertTrue(english.contains('"' + key.category() + '"'), key.category());
        });
        assertTrue(english.contains("\"itemGroup.crashcraft\""));
    }
}
