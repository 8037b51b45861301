/*
 * Checks the client-to-server control path on stub worlds. Each test presses key bindings on the
 * client, calls client.tick() so the mod records what it sends in client.sent, then calls
 * world.tick() so the server player's vehicle applies it. ride() spawns a server vehicle and a
 * client copy and seats both players. It clears client.sent, so assertions see only the next
 * tick's traffic. leaveWorld() releases every binding and runs one client tick with no player, so
 * neither key state nor camera perspective carries into the next test. The tests also round-trip
 * each payload codec and follow the perspective switch tied to riding.
 */
package com.galnenix.crashcraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galnenix.crashcraft.entity.base.BaseVehicleEntity;
import com.galnenix.crashcraft.entity.boat.BoatEntity;
import com.galnenix.crashcraft.entity.car.CarEntity;
import com.galnenix.crashcraft.entity.plane.PlaneEntity;
import com.galnenix.crashcraft.network.BoatControlPayload;
import com.galnenix.crashcraft.network.CarControlPayload;
import com.galnenix.crashcraft.network.DeleteVehiclePayload;
import com.galnenix.crashcraft.network.PlaneControlPayload;
import com.galnenix.crashcraft.registry.ModEntities;

import java.util.List;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1299;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_315;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5498;
import net.minecraft.class_746;
import net.minecraft.class_9129;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ControlTest {
    /**
     * JUnit builds a new instance for each test, so world, player and client are rebuilt every
     * time; options is the client's own options object, so presses through it reach the client
     * that ticks.
     */
    private final class_3218 world = TestWorld.flat();
    private final class_3222 player = TestWorld.player(world);
    private final class_310 client = TestWorld.connect(player);
    private final class_315 options = client.field_1690;
    /**
     * Both come from the latest ride() call, which overwrites them without removing the earlier
     * pair from either world.
     */
    private BaseVehicleEntity vehicle;
    private BaseVehicleEntity copy;

    private static class_304 key(String name) {
        // Looks a binding up by its translation key; orElseThrow fails the test at lookup if no
        // registered binding has that key.
        return KeyBindingHelper.bindings().stream().filter(key -> key.translationKey().equals(name)).findFirst().orElseThrow();
    }

    /** Seats the server player in a new vehicle and the client player in its client copy. */
    private void ride(class_1299<? extends BaseVehicleEntity> type) {
        vehicle = TestWorld.spawn(type, world, 0.5, 64.0, 0.5, 0.0F);
        copy = TestWorld.spawn(type, client.world, 0.5, 64.0, 0.5, 0.0F);
        world.tick();
        player.method_5804(vehicle);
        client.field_1724.method_5804(copy);
        // Drops anything queued while spawning and seating, so a later equality check on
        // client.sent sees the output of exactly one client.tick().
        client.sent.clear();
    }

    @AfterEach
    void leaveWorld() {
        // Without this a key pressed in one test would still count as held in the next; the tick
        // with field_1724 set to null lets the client restore the perspective saved when riding
        // began, as cameraTurnsToThirdPersonWhileRidingAndComesBack shows.
        KeyBindingHelper.bindings().forEach(class_304::release);
        client.field_1724 = null;
        client.tick();
    }

    @Test
    void ridingSendsOneControlPayloadATickThatTheServerApplies() {
        options.field_1894.press();
        options.field_1913.press();
        key("key.crashcraft.plane_pitch_up").press();
        key("key.crashcraft.plane_roll_right").press();
        client.tick();
        // The keys are held, but nothing is sent while the player is not riding.
        assertTrue(client.sent.isEmpty());

        ride(ModEntities.CAR);
        client.tick();
        // field_1894 and field_1913 set the first and third flags, and one tick sends one payload.
        assertEquals(List.of(new CarControlPayload(true, false, true, false)), client.sent);
        world.tick();
        // With the third flag set, one server tick moves the steering angle by -7; DrivingTest
        // shows the fourth flag gives +7.
        assertEquals(-7.0F, ((CarEntity) vehicle).getSteeringAngle());

        ride(ModEntities.BOAT);
        client.tick();
        assertEquals(List.of(new BoatControlPayload(true, false, true, false)), client.sent);
        world.tick();
        // The boat uses the same flag layout, and one tick moves its steering angle by -6.
        assertEquals(-6.0F, ((BoatEntity) vehicle).getSteeringAngle());

        ride(ModEntities.PLANE);
        client.tick();
        // The two plane bindings land in the fifth and eighth of the eight flags.
        assertEquals(List.of(new PlaneControlPayload(true, false, true, false, true, false, false, true)), client.sent);
        world.tick();
        assertEquals(1.8F, ((PlaneEntity) vehicle).getVehiclePitch(), 1.0E-6);
        assertEquals(3.8F, ((PlaneEntity) vehicle).getVehicleRoll(), 1.0E-6);

        // A payload for another kind of vehicle than the sender rides changes nothing.
        ClientPlayNetworking.send(new CarControlPayload(false, true, false, true));
        world.tick();
        // No client tick runs, so the plane keeps the control state from its last plane payload,
        // and pitch rises by another 1.8 to 3.6; that single step shows the car payload was not
        // applied.
        assertEquals(3.6F, ((PlaneEntity) vehicle).getVehiclePitch(), 1.0E-5);
    }

    @Test
    void payloadsDecodeToWhatWasEncoded() {
        // Setting one flag at a time checks each field's place in the encoding on its own, so two
        // swapped fields would fail.
        for (int bit = 0; bit < 8; bit++) {
            boolean[] keys = new boolean[8];
            keys[bit] = true;
            PlaneControlPayload plane = new PlaneControlPayload(keys[0], keys[1], keys[2], keys[3], keys[4], keys[5], keys[6], keys[7]);
            class_9129 buffer = new class_9129();
            PlaneControlPayload.STREAM_CODEC.encode(buffer, plane);
            // Eight flags encode to eight bytes, one per boolean.
            assertEquals(8, buffer.size());
            assertEquals(plane, PlaneControlPayload.STREAM_CODEC.decode(buffer));
            // Car and boat payloads carry only four flags, so only bits 0 to 3 apply to them.
            if (bit < 4) {
                CarControlPayload car = new CarControlPayload(keys[0], keys[1], keys[2], keys[3]);
                buffer = new class_9129();
                CarControlPayload.STREAM_CODEC.encode(buffer, car);
                assertEquals(car, CarControlPayload.STREAM_CODEC.decode(buffer));
                BoatControlPayload boat = new BoatControlPayload(keys[0], keys[1], keys[2], keys[3]);
                buffer = new class_9129();
                BoatControlPayload.STREAM_CODEC.encode(buffer, boat);
                assertEquals(boat, BoatControlPayload.STREAM_CODEC.decode(buffer));
            }
        }
        class_9129 buffer = new class_9129();
        DeleteVehiclePayload.STREAM_CODEC.encode(buffer, new DeleteVehiclePayload());
        assertEquals(0, buffer.size());
        // The delete payload writes no bytes and decodes to the shared INSTANCE, which is why
        // deleteKeyRemovesTheRiddenVehicle can compare client.sent with List.of(INSTANCE).
        assertSame(DeleteVehiclePayload.INSTANCE, DeleteVehiclePayload.STREAM_CODEC.decode(buffer));
    }

    @Test
    void cameraTurnsToThirdPersonWhileRidingAndComesBack() {
        ride(ModEntities.CAR);
        client.tick();
        // The first client tick while riding switches the perspective to field_26665.
        assertEquals(class_5498.field_26665, options.method_31044());
        options.method_31043(class_5498.THIRD_PERSON_FRONT);
        client.tick();
        // A perspective the player picks while riding is kept, not forced back.
        assertEquals(class_5498.THIRD_PERSON_FRONT, options.method_31044());
        client.field_1724.method_5848();
        client.tick();
        // Dismounting restores FIRST_PERSON, the value from before the ride.
        assertEquals(class_5498.FIRST_PERSON, options.method_31044());

        options.method_31043(class_5498.THIRD_PERSON_FRONT);
        client.field_1724.method_5804(copy);
        client.tick();
        assertEquals(class_5498.field_26665, options.method_31044());
        class_746 own = client.field_1724;
        client.field_1724 = null;
        client.tick();
        // Removing the player while riding restores THIRD_PERSON_FRONT, the value set before this
        // second mount.
        assertEquals(class_5498.THIRD_PERSON_FRONT, options.method_31044());
        options.method_31043(class_5498.FIRST_PERSON);
        own.method_5848();
        client.field_1724 = own;
        client.tick();
        // Once that restore has happened, the player's later dismount does not restore anything
        // again, and the FIRST_PERSON set by hand stays.
        assertEquals(class_5498.FIRST_PERSON, options.method_31044());
    }

    @Test
    void deleteKeyRemovesTheRiddenVehicle() {
        key("key.crashcraft.delete_vehicle").press();
        client.tick();
        ride(ModEntities.CAR);
        client.tick();
        // The press made while not riding is used up on that tick; the key is still held, yet the
        // next tick while riding does not delete the car.
        assertTrue(vehicle.method_5805());

        ride(ModEntities.PLANE);
        options.field_1894.press();
        key("key.crashcraft.delete_vehicle").press();
        client.tick();
        // Only the delete payload is sent on this tick, not a plane control payload, even though
        // field_1894 is held.
        assertEquals(List.of(DeleteVehiclePayload.INSTANCE), client.sent);
        assertFalse(player.method_5765());
        // The server has already dismounted the player and killed the vehicle by the end of
        // client.tick(); the world drops it from its entity list on its next tick.
        assertFalse(vehicle.method_5805());
        world.tick();
        assertFalse(world.entities.contains(vehicle));
    }
}
