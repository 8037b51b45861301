/*
 * Checks per-tick motion rules for car, boat and plane in a flat stub world, with one server
 * player as driver. Tests seat the driver through seated(), set control flags with
 * setServerControlState, run world.tick(), and read speed from saved tags through tag() and along
 * the heading through TestWorld.forwardSpeed. Each expected value is traced from the acceleration,
 * braking, drag, cap and turn constants. The last test copies the server car's synced data into a
 * client copy to check how synced yaw reaches the copy and its rider.
 */
package com.galnenix.crashcraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galnenix.crashcraft.entity.base.BaseVehicleEntity;
import com.galnenix.crashcraft.entity.boat.BoatEntity;
import com.galnenix.crashcraft.entity.car.CarEntity;
import com.galnenix.crashcraft.entity.plane.PlaneEntity;
import com.galnenix.crashcraft.registry.ModEntities;

import java.util.Map;

import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_746;

import org.junit.jupiter.api.Test;

class DrivingTest {
    private final class_3218 world = TestWorld.flat();
    private final class_3222 driver = TestWorld.player(world);

    private <T extends BaseVehicleEntity> T seated(T vehicle) {
        // Ticks once after the spawn, then mounts, and returns the same vehicle so a spawn call
        // can be wrapped inline.
        world.tick();
        driver.method_5804(vehicle);
        return vehicle;
    }

    private static float tag(class_1297 vehicle, String name) {
        // Unboxes a float tag from the save data; a missing tag throws NullPointerException and a
        // non-Float one throws ClassCastException.
        return (Float) vehicle.saveData().values.get(name);
    }

    private long sounds(net.minecraft.class_3414 sound) {
        return world.sounds.stream().filter(played -> played.sound() == sound).count();
    }

    @Test
    void driveACar() {
        CarEntity car = seated(TestWorld.spawn(ModEntities.CAR, world, 0.5, 64.0, -35.5, 0.0F));
        car.setServerControlState(true, false, false, false);
        world.tick();
        assertEquals(0.024F, tag(car, "CurrentSpeed"), 1.0E-7);
        // Forward acceleration is 0.024 a tick from rest, and at yaw 0 all of it is forward
        // motion.
        assertEquals(0.024, TestWorld.forwardSpeed(car), 1.0E-7);
        TestWorld.tick(world, 15);
        // Two of these sounds have played by the end of the first 16 ticks.
        assertEquals(2, sounds(class_3417.field_14784));
        TestWorld.tick(world, 64);
        // After 80 ticks the speed sits at the 0.52 cap, since 80 × 0.024 = 1.92 would exceed it,
        // and x has not drifted from 0.5.
        assertEquals(0.52F, tag(car, "CurrentSpeed"));
        assertEquals(0.5, car.method_23317());

        car.setServerControlState(false, true, false, false);
        world.tick();
        // Reverse while moving forward brakes by 0.042: 0.52 becomes 0.478.
        assertEquals(0.478F, tag(car, "CurrentSpeed"), 1.0E-6);
        car.setServerControlState(false, false, false, false);
        world.tick();
        // Coasting multiplies by 0.988 and then subtracts 0.0018: 0.478 becomes about 0.4705.
        assertEquals(0.478F * 0.988F - 0.0018F, tag(car, "CurrentSpeed"), 1.0E-6);
        car.setServerControlState(false, true, false, true);
        TestWorld.tick(world, 80);
        // Reverse with steering ends at -0.24, the reverse cap, which is half the forward cap.
        assertEquals(-0.24F, tag(car, "CurrentSpeed"));
        assertEquals(-0.24, TestWorld.forwardSpeed(car), 1.0E-6);
    }

    @Test
    void steeringTurnsTheCarAndItsRiderMirroredInReverse() {
        CarEntity car = seated(TestWorld.spawn(ModEntities.CAR, world, 0.5, 64.0, -30.5, 0.0F));
        car.setServerControlState(true, false, false, true);
        world.tick();
        assertEquals(7.0F, car.getSteeringAngle());
        // The steering angle grows by 7 a tick, and the yaw step is angle / 28 × 4.5 × 0.3 =
        // 0.3375 degrees at this first tick's low speed; the driver turns by the same amount.
        assertEquals(7.0F / 28.0F * 4.5F * 0.3F, car.method_36454(), 1.0E-6);
        assertEquals(car.method_36454(), driver.method_36454(), 1.0E-6);
        TestWorld.tick(world, 3);
        // The angle stops at 28 after four ticks.
        assertEquals(28.0F, car.getSteeringAngle());
        TestWorld.load(car, Map.of("CurrentSpeed", 0.52F));
        float yaw = car.method_36454();
        world.tick();
        // At the saved speed 0.52, full lock turns the car by 4.5 degrees a tick.
        assertEquals(yaw + 4.5F, car.method_36454(), 1.0E-4);
        assertEquals(car.method_36454(), driver.method_36454(), 1.0E-4);
        car.setServerControlState(false, false, false, false);
        world.tick();
        // With the key released, the angle returns toward zero by 7 a tick: 28 becomes 21.
        assertEquals(21.0F, car.getSteeringAngle());

        CarEntity reversing = seated(TestWorld.spawn(ModEntities.CAR, world, 10.5, 64.0, -30.5, 0.0F));
        driver.method_5804(reversing);
        reversing.setServerControlState(false, true, false, true);
        world.tick();
        // Reversing with the same steering flag turns the other way, -0.3375.
        assertEquals(-7.0F / 28.0F * 4.5F * 0.3F, reversing.method_36454(), 1.0E-6);
    }

    @Test
    void carRulesForSlopesWallsDriversAndEngines() {
        // A one-block step ahead: the car climbs it and loses 0.028 (coasting first, no driver).
        TestWorld.fill(world, -5, 64, 2, 5, 64, 10, class_2246.STONE);
        CarEntity climbing = TestWorld.spawn(ModEntities.CAR, world, 0.5, 64.0, 2.0 - 1.15, 0.0F);
        world.tick();
        TestWorld.load(climbing, Map.of("CurrentSpeed", 0.3F));
        world.tick();
        assertEquals(65.0, climbing.method_23318());
        assertEquals(100.0F, climbing.getVehicleHealth());
        // No health is lost, so the step counts as a climb rather than an impact: 0.3 × 0.988 -
        // 0.0018 - 0.028 = 0.2666.
        assertEquals(0.3F * 0.988F - 0.0018F - 0.028F, tag(climbing, "CurrentSpeed"), 1.0E-6);

        // Landing after a 0.2 drop speeds it up by 0.2 * 0.065.
        CarEntity landing = TestWorld.spawn(ModEntities.CAR, world, -15.5, 64.2, 0.5, 0.0F);
        TestWorld.load(landing, Map.of("CurrentSpeed", 0.3F));
        landing.method_18800(0.0, -0.3, 0.0);
        world.tick();
        assertEquals(64.0, landing.method_23318(), 1.0E-9);
        // Coasting plus the landing gain: 0.2946 + 0.013 = 0.3076.
        assertEquals(0.3F * 0.988F - 0.0018F + 0.2F * 0.065F, tag(landing, "CurrentSpeed"), 1.0E-6);

        // Against a wall it stops with an impact sound, then stays quiet for 10 ticks.
        TestWorld.fill(world, 20, 64, 8, 30, 66, 8, class_2246.STONE);
        CarEntity crashing = TestWorld.spawn(ModEntities.CAR, world, 25.5, 64.0, 8.0 - 1.15, 0.0F);
        for (int tick = 1; tick <= 11; tick++) {
            // Reloading 0.2 each tick forces a new wall contact every tick; the speed drops to 0
            // each time, and the sound's 10-tick quiet period alone keeps the count at 1 until
            // tick 11.
            TestWorld.load(crashing, Map.of("CurrentSpeed", 0.2F));
            world.tick();
            assertEquals(0.0F, tag(crashing, "CurrentSpeed"));
            assertEquals(tick < 11 ? 1 : 2, sounds(class_3417.field_14927), "tick " + tick);
        }

        // Without a driver the controls clear; with a destroyed engine the speed dies away.
        CarEntity empty = TestWorld.spawn(ModEntities.CAR, world, -25.5, 64.0, -20.5, 0.0F);
        empty.setServerControlState(true, false, false, false);
        TestWorld.tick(world, 3);
        // With no rider the forward flag is cleared, so the car never leaves rest.
        assertEquals(0.0F, tag(empty, "CurrentSpeed"));
        TestWorld.load(empty, Map.of("EngineDestroyed", true, "CurrentSpeed", 0.5F));
        driver.method_5804(empty);
        empty.setServerControlState(true, false, false, false);
        world.tick();
        // With a destroyed engine, forward input is ignored and speed decays as × 0.86 - 0.012:
        // 0.5 becomes 0.418.
        assertEquals(0.5F * 0.86F - 0.012F, tag(empty, "CurrentSpeed"), 1.0E-6);
        TestWorld.tick(world, 20);
        // The decay stops at 0 and does not go negative.
        assertEquals(0.0F, tag(empty, "CurrentSpeed"));
    }

    @Test
    void sailABoatOnWater() {
        TestWorld.fill(world, -10, 63, -30, 10, 63, 10, class_2246.WATER);
        BoatEntity boat = seated(TestWorld.spawn(ModEntities.BOAT, world, 0.5, 63.95, -25.5, 0.0F));
        boat.setServerControlState(true, false, false, false);
        world.tick();
        // method_5740 is true on water, and the boat keeps its height of 63.95 there.
        assertTrue(boat.method_5740());
        assertEquals(0.015, TestWorld.forwardSpeed(boat), 1.0E-6);
        assertEquals(63.95, boat.method_23318(), 1.0E-9);
        TestWorld.tick(world, 25);
        // Acceleration is 0.015 a tick up to a 0.28 cap, reached within these 26 ticks.
        assertEquals(0.28, TestWorld.forwardSpeed(boat), 1.0E-6);
        boat.setServerControlState(false, false, false, true);
        world.tick();
        // Steering without throttle slows the boat by × 0.9: 0.28 becomes 0.252.
        assertEquals(0.28 * 0.9, TestWorld.forwardSpeed(boat), 1.0E-6);
        assertEquals(6.0F, boat.getSteeringAngle());
        // The steering angle grows by 6 a tick, and the yaw step is angle / 30 × 2.8 = 0.56; the
        // driver turns with the boat.
        assertEquals(6.0F / 30.0F * 2.8F, boat.method_36454(), 1.0E-5);
        assertEquals(boat.method_36454(), driver.method_36454(), 1.0E-5);
        TestWorld.tick(world, 6);
        // The angle caps at 30.
        assertEquals(30.0F, boat.getSteeringAngle());

        BoatEntity reversing = seated(TestWorld.spawn(ModEntities.BOAT, world, -5.5, 63.95, 0.5, 0.0F));
        reversing.setServerControlState(false, true, true, false);
        world.tick();
        assertEquals(-0.015, TestWorld.forwardSpeed(reversing), 1.0E-6);
        // Reversing with the third flag gives +0.56, the same yaw step as forward with the fourth
        // flag, so steering is mirrored in reverse.
        assertEquals(6.0F / 30.0F * 2.8F, reversing.method_36454(), 1.0E-5);
        TestWorld.tick(world, 20);
        // Reverse speed caps at -0.12.
        assertEquals(-0.12, TestWorld.forwardSpeed(reversing), 1.0E-6);

        BoatEntity ashore = seated(TestWorld.spawn(ModEntities.BOAT, world, 20.5, 66.0, 0.5, 0.0F));
        ashore.setServerControlState(true, false, false, false);
        world.tick();
        assertFalse(ashore.method_5740());
        assertEquals(0.0, TestWorld.forwardSpeed(ashore));
        // On land the boat sinks under gravity with no forward motion, and x and z are unchanged.
        assertTrue(ashore.method_23318() < 66.0 && ashore.method_23317() == 20.5 && ashore.method_23321() == 0.5);
    }

    @Test
    void flyAPlaneAndStall() {
        PlaneEntity plane = seated(TestWorld.spawn(ModEntities.PLANE, world, 0.5, 64.0, -35.5, 0.0F));
        plane.setServerControlState(true, false, false, false, false, false, false, false);
        TestWorld.tick(world, 8);
        // Throttle adds 0.022 a tick: 8 ticks give 0.176.
        assertEquals(0.176F, tag(plane, "PlaneSpeed"), 1.0E-6);
        assertFalse(plane.method_5740());
        world.tick();
        // At 0.176 method_5740 is false, and one tick later, at 0.198, it is true; the loop below
        // shows the cut-off is 0.19.
        assertTrue(plane.method_5740());
        plane.setServerControlState(true, false, true, false, true, false, true, false);
        TestWorld.tick(world, 30);
        assertEquals(0.72F, tag(plane, "PlaneSpeed"));
        assertEquals(42.0F, plane.getVehiclePitch());
        assertEquals(-48.0F, plane.getVehicleRoll());
        // Speed caps at 0.72, pitch at 42 and roll at -48, while yaw falls by 2.4 a tick: 30 ticks
        // give -72.
        assertEquals(-30 * 2.4F, plane.method_36454(), 1.0E-3);
        // The vertical part of the velocity is kept damped by 0.98 off the ground.
        assertEquals(Math.sin(Math.toRadians(42.0)) * 0.72 * 0.98, plane.method_18798().field_1351, 1.0E-5);
        // The climb at 42 degrees has lifted the plane above y 70.
        assertTrue(plane.method_23318() > 70.0);

        plane.setServerControlState(false, true, false, false, false, false, false, false);
        world.tick();
        // Braking takes 0.035 a tick.
        assertEquals(0.72F - 0.035F, tag(plane, "PlaneSpeed"), 1.0E-6);
        plane.setServerControlState(false, false, false, false, false, false, false, false);
        world.tick();
        // Coasting multiplies by 0.975 and then subtracts 0.002.
        assertEquals((0.72F - 0.035F) * 0.975F - 0.002F, tag(plane, "PlaneSpeed"), 1.0E-6);
        while (tag(plane, "PlaneSpeed") >= 0.19F) {
            assertTrue(plane.method_5740());
            world.tick();
        }
        world.tick();
        // The value stays true while speed is at least 0.19, and is false on the tick after speed
        // drops below it.
        assertFalse(plane.method_5740());

        PlaneEntity stalling = seated(TestWorld.spawn(ModEntities.PLANE, world, -20.5, 200.0, 20.5, 0.0F));
        world.tick();
        // With no controls high in the air, the nose drops 2 degrees on the first tick.
        assertEquals(-2.0F, stalling.getVehiclePitch());
        TestWorld.tick(world, 25);
        assertEquals(-25.0F, stalling.getVehiclePitch());
        assertFalse(stalling.method_5740());
        // Twenty-five ticks later the pitch is -25 and the plane falls faster than 1 block a tick.
        assertTrue(stalling.method_18798().field_1351 < -1.0);

        PlaneEntity backing = seated(TestWorld.spawn(ModEntities.PLANE, world, 20.5, 64.0, -20.5, 0.0F));
        backing.setServerControlState(false, true, false, false, false, false, false, false);
        TestWorld.tick(world, 10);
        assertEquals(-0.12F, tag(backing, "PlaneSpeed"));
        // Reverse on the ground caps at -0.12, and the plane stays at y 64.
        assertEquals(64.0, backing.method_23318());
    }

    @Test
    void clientCopyFollowsTheSyncedYawAndTurnsItsRider() {
        CarEntity car = TestWorld.spawn(ModEntities.CAR, world, 0.5, 64.0, 0.5, 179.0F);
        class_1937 clientWorld = class_1937.clientOf(world);
        CarEntity copy = TestWorld.spawn(ModEntities.CAR, clientWorld, 0.5, 64.0, 0.5, 0.0F);
        class_746 rider = new class_746(clientWorld, "Rider");
        clientWorld.method_8649(rider);
        rider.method_5804(copy);
        rider.method_36456(10.0F);

        world.tick();
        car.field_6011.copyTo(copy.field_6011);
        clientWorld.tick();
        assertEquals(179.0F, copy.method_36454());
        // The first synced yaw only sets the copy's yaw; the rider is not turned by the jump from
        // 0 to 179.
        assertEquals(10.0F, rider.method_36454());

        car.method_36456(-179.0F);
        world.tick();
        car.field_6011.copyTo(copy.field_6011);
        clientWorld.tick();
        assertEquals(-179.0F, copy.method_36454());
        // From 179 to -179 is taken as +2 across the wrap, not -358, so the rider turns from 10 to
        // 12 and field_6283 becomes 2.
        assertEquals(12.0F, rider.method_36454(), 1.0E-4);
        assertEquals(2.0F, rider.field_6283, 1.0E-4);
    }
}
