/*
 * Checks how the spawn items place cars, planes and boats in a flat server world, and how players
 * mount each vehicle. Each test acts through useOnTop, the item's hand-use method or the entity's
 * interaction method, then uses last to find the newest entity of a type and assertAt to check
 * where it stands and which way it faces. JUnit builds a new test instance for each test, so world
 * and player start fresh, and a yaw, ability flag or held stack set in one test never carries into
 * another.
 */
package com.galnenix.crashcraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galnenix.crashcraft.entity.base.BaseVehicleEntity;
import com.galnenix.crashcraft.entity.boat.BoatEntity;
import com.galnenix.crashcraft.entity.boat.BoatVariant;
import com.galnenix.crashcraft.entity.car.CarEntity;
import com.galnenix.crashcraft.entity.car.CarVariant;
import com.galnenix.crashcraft.entity.plane.PlaneEntity;
import com.galnenix.crashcraft.entity.plane.PlaneVariant;
import com.galnenix.crashcraft.registry.ModEntities;
import com.galnenix.crashcraft.registry.ModItems;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;

import org.junit.jupiter.api.Test;

class PlacementTest {
    private final class_3218 world = TestWorld.flat();
    private final class_3222 player = TestWorld.player(world);

    /**
     * Clicks the UP face of the block at (x, 63, z), the stone floor TestWorld.flat lays at y 63,
     * so a placed vehicle is expected at y 64 or just above. level and user are parameters so that
     * a test can pass a client world or a null user instead of the fields.
     */
    private class_1269 useOnTop(class_1792 item, class_1937 level, class_1657 user, class_1799 stack, int x, int z) {
        return item.method_7884(new class_1838(level, user, stack, new class_2338(x, 63, z), class_2350.UP));
    }

    /**
     * Keeps overwriting found while scanning, so the result is the final match in the iteration
     * order of world.entities, or null when nothing matches; in loops that place several vehicles
     * of one type, the tests rely on the newest one coming last.
     */
    private <T extends class_1297> T last(Class<T> type) {
        T found = null;
        for (class_1297 entity : world.entities) {
            if (type.isInstance(entity)) {
                found = type.cast(entity);
            }
        }
        return found;
    }

    /**
     * Coordinates are compared within 1.0E-9, but yaw uses exact float equality, so a placed
     * vehicle must carry the expected yaw without any rounding or wrapping.
     */
    private static void assertAt(class_1297 entity, double x, double y, double z, float yaw) {
        assertEquals(x, entity.method_23317(), 1.0E-9);
        assertEquals(y, entity.method_23318(), 1.0E-9);
        assertEquals(z, entity.method_23321(), 1.0E-9);
        assertEquals(yaw, entity.method_36454());
    }

    @Test
    void placeEachCarOnTopOfTheClickedBlock() {
        // Yaw 37 is set once and every car variant is expected to take it. All variants go on the
        // same block, and last picks out the car just added.
        player.method_36456(37.0F);
        for (CarVariant variant : CarVariant.values()) {
            class_1799 stack = new class_1799(ModItems.CAR_SPAWN_ITEMS.get(variant), 3);
            // Block (2, -3) gives the centre (2.5, -2.5), and the car stands at 64 on top of the
            // floor block.
            assertEquals(class_1269.field_52422, useOnTop(stack.getItem(), world, player, stack, 2, -3));
            CarEntity car = last(CarEntity.class);
            assertEquals(variant, car.getVariant());
            assertAt(car, 2.5, 64.0, -2.5, 37.0F);
            // Each pass starts from a fresh stack of 3, so exactly one item is used for each
            // survival placement.
            assertEquals(2, stack.getCount());
        }
    }

    @Test
    void placingCostsOneItemUnlessCreativeAndNothingOnTheClient() {
        class_1799 stack = new class_1799(ModItems.CAR_SPAWN_ITEM, 3);
        // With this ability flag set, the stack stays at 3, which is the creative case the test
        // name refers to.
        player.method_31549().field_7477 = true;
        useOnTop(ModItems.CAR_SPAWN_ITEM, world, player, stack, 0, 0);
        assertEquals(3, stack.getCount());

        // With a null user the car is still placed and one item is used, even though the player's
        // flag is still set. With no player to take a yaw from, the car gets yaw 0 at the centre
        // of block (4, 4).
        useOnTop(ModItems.CAR_SPAWN_ITEM, world, null, stack, 4, 4);
        assertEquals(2, stack.getCount());
        assertAt(last(CarEntity.class), 4.5, 64.0, 4.5, 0.0F);

        // On the client world built from world, all three vehicle kinds return field_5812, nothing
        // enters client.entities and the stack stays at 2.
        class_1937 client = class_1937.clientOf(world);
        for (class_1792 item : new class_1792[] {ModItems.CAR_SPAWN_ITEM, ModItems.BOAT_SPAWN_ITEMS.get(BoatVariant.NURNBERG),
                ModItems.PLANE_SPAWN_ITEMS.get(PlaneVariant.PIXEL_JET)}) {
            assertEquals(class_1269.field_5812, useOnTop(item, client, player, stack, 0, 0));
        }
        assertEquals(2, stack.getCount());
        assertTrue(client.entities.isEmpty());
    }

    @Test
    void placeEachPlaneSlightlyAboveTheBlock() {
        // Each plane stack holds one item, so a placement empties it. Planes sit 0.1 above the top
        // face at 64.1, while cars sit right on it at 64.
        player.method_36456(-90.0F);
        for (PlaneVariant variant : PlaneVariant.values()) {
            class_1799 stack = new class_1799(ModItems.PLANE_SPAWN_ITEMS.get(variant), 1);
            assertEquals(class_1269.field_52422, useOnTop(stack.getItem(), world, player, stack, -5, 6));
            assertEquals(variant, last(PlaneEntity.class).getVariant());
            assertAt(last(PlaneEntity.class), -4.5, 64.1, 6.5, -90.0F);
            assertEquals(0, stack.getCount());
        }
    }

    @Test
    void placeBoatsOnDryGroundAndOnWaterAimedAt() {
        // On dry ground, boats also sit at 64.1 and take the player's yaw of 180.
        player.method_36456(180.0F);
        for (BoatVariant variant : BoatVariant.values()) {
            class_1799 stack = new class_1799(ModItems.BOAT_SPAWN_ITEMS.get(variant), 2);
            assertEquals(class_1269.field_52422, useOnTop(stack.getItem(), world, player, stack, 1, 1));
            assertEquals(variant, last(BoatEntity.class).getVariant());
            assertAt(last(BoatEntity.class), 1.5, 64.1, 1.5, 180.0F);
        }

        // A pool two blocks ahead of a player standing on the floor and looking down at it.
        world.setBlock(new class_2338(0, 63, 2), class_2246.WATER);
        // Arguments run x, y, z, yaw, pitch. The player stands at the centre of block (0, 0) and
        // looks down at pitch 40 toward the pool at (0, 63, 2).
        player.method_5641(0.5, 64.0, 0.5, 0.0F, 40.0F);
        class_1792 item = ModItems.BOAT_SPAWN_ITEMS.get(BoatVariant.ISLANDS_BOAT);
        class_1799 stack = new class_1799(item, 2);
        player.setStackInHand(class_1268.MAIN_HAND, stack);
        // No block is clicked here, so the item has to find the water from where the player is
        // looking. The boat lands at that block's centre x and z, at 63.95, just under the top
        // face, and one item is used.
        assertEquals(class_1269.field_52422, item.method_7836(world, player, class_1268.MAIN_HAND));
        assertAt(last(BoatEntity.class), 0.5, 63.95, 2.5, 0.0F);
        assertEquals(1, stack.getCount());

        int before = world.entities.size();
        // Pitch 60 aims more steeply down and -60 aims upward. Both return field_5811, add no
        // entity and leave the stack at 1, so only an aim that lands on the pool places a boat
        // from this call.
        player.method_5641(0.5, 64.0, 0.5, 0.0F, 60.0F);
        assertEquals(class_1269.field_5811, item.method_7836(world, player, class_1268.MAIN_HAND));
        player.method_5641(0.5, 64.0, 0.5, 0.0F, -60.0F);
        assertEquals(class_1269.field_5811, item.method_7836(world, player, class_1268.MAIN_HAND));
        assertEquals(before, world.entities.size());
        assertEquals(1, stack.getCount());
    }

    @Test
    void rideEachVehicleFromItsSeat() {
        CarEntity car = TestWorld.spawn(ModEntities.CAR, world, 0.5, 64.0, 0.5, 90.0F);
        // Interacting mounts the player, and the last recorded sound must be field_14988.
        assertEquals(class_1269.field_52422, car.method_5688(player, class_1268.MAIN_HAND));
        assertSame(car, player.method_5854());
        assertSame(class_3417.field_14988, world.sounds.get(world.sounds.size() - 1).sound());
        // One world tick moves the rider to the seat before its position is read.
        world.tick();
        // The car has no seat of its own: the type's attachment (0, 0, 0.12), turned by yaw 90.
        assertEquals(new class_243(0.5 - 0.12, 64.0, 0.5).toString(), player.method_19538().toString());

        // A second player using the occupied car stays unmounted and the car keeps one passenger,
        // so a car seats one rider.
        class_3222 second = TestWorld.player(world);
        car.method_5688(second, class_1268.MAIN_HAND);
        assertNull(second.method_5854());
        assertEquals(1, car.method_5685().size());

        BoatEntity boat = TestWorld.spawn(ModEntities.BOAT, world, 8.5, 64.0, 0.5, 0.0F);
        // The variant is set after spawning and before mounting, so the seat offset follows the
        // current variant. For the pirate ship at yaw 0 it is 4.4 up and 2.5 toward -z.
        boat.setVariant(BoatVariant.PIRATE_SHIP);
        assertEquals(class_1269.field_52422, boat.method_5688(second, class_1268.MAIN_HAND));
        world.tick();
        assertEquals(new class_243(8.5, 64.0 + 4.4, 0.5 - 2.5).toString(), second.method_19538().toString());

        class_3222 third = TestWorld.player(world);
        PlaneEntity plane = TestWorld.spawn(ModEntities.PLANE, world, -8.5, 64.0, 0.5, 0.0F);
        // A sneaking player gets field_5811 and is not seated. Without sneaking, the same call
        // mounts the player and plays field_15131.
        third.setSneaking(true);
        assertEquals(class_1269.field_5811, plane.method_5688(third, class_1268.MAIN_HAND));
        third.setSneaking(false);
        assertEquals(class_1269.field_52422, plane.method_5688(third, class_1268.MAIN_HAND));
        assertSame(class_3417.field_15131, world.sounds.get(world.sounds.size() - 1).sound());
        world.tick();
        // A plane rider sits 1.65 up and 0.35 toward -z at yaw 0.
        assertEquals(new class_243(-8.5, 64.0 + 1.65, 0.5 - 0.35).toString(), third.method_19538().toString());

        class_1937 client = class_1937.clientOf(world);
        BaseVehicleEntity clientCar = TestWorld.spawn(ModEntities.CAR, client, 0.5, 64.0, 0.5, 0.0F);
        class_3222 fourth = TestWorld.player(world);
        // On a client-world car the interaction returns field_5812 and mounts no one, matching the
        // client result of the placement test.
        assertEquals(class_1269.field_5812, clientCar.method_5688(fourth, class_1268.MAIN_HAND));
        assertFalse(fourth.method_5765());
    }
}
