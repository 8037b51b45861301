/*
 * Checks collision damage on vehicles in a flat stub world. Tests spawn vehicles through
 * TestWorld, preset saved values with TestWorld.load, run world.tick(), then read per-side
 * deformation, health, the broken-beam mask, glass and engine flags, and the sounds, particles and
 * explosions the stub world records. drop() is the standard impact: a downward push into the floor
 * that dents all four sides equally. The cases cover the severity threshold, the rest between
 * impacts, the deformation at which beams, glass and engines fail, the box that shrinks with
 * deformation, and save and reload of all of it.
 */
package com.galnenix.crashcraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galnenix.crashcraft.entity.base.BaseVehicleEntity;
import com.galnenix.crashcraft.entity.boat.BoatEntity;
import com.galnenix.crashcraft.entity.boat.BoatVariant;
import com.galnenix.crashcraft.entity.car.CarEntity;
import com.galnenix.crashcraft.entity.car.CarVariant;
import com.galnenix.crashcraft.entity.plane.PlaneEntity;
import com.galnenix.crashcraft.entity.plane.PlaneVariant;
import com.galnenix.crashcraft.registry.ModEntities;

import java.util.Map;

import net.minecraft.class_11372;
import net.minecraft.class_1282;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_238;
import net.minecraft.class_2388;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;

import org.junit.jupiter.api.Test;

class CrashTest {
    private final class_3218 world = TestWorld.flat();

    private boolean played(class_3414 sound) {
        return world.sounds.stream().anyMatch(played -> played.sound() == sound);
    }

    private long particles(class_2394 particle) {
        return world.particles.stream().filter(sent -> sent.particle() == particle).count();
    }

    /** Loads saved deformation into the vehicle, as a world load does. */
    private static <T extends BaseVehicleEntity> T damaged(T vehicle, float front, float rear) {
        // Setting deformation through saved keys starts a vehicle damaged without an impact, so it
        // costs no health; saveAndReloadKeepsDamageVariantSpeedAndAttitude relies on this for its
        // health of 89.
        TestWorld.load(vehicle, Map.of("FrontDeformation", front, "RearDeformation", rear));
        return vehicle;
    }

    /** Drops the vehicle onto the floor: 0.355 a tick blocked, severity 0.5, 0.175 on each side. */
    private void drop(BaseVehicleEntity vehicle) {
        vehicle.method_18800(0.0, -0.275, 0.0);
        // The push and the floor contact happen within this one tick, so each drop() call is one
        // impact, subject to the rest between impacts.
        world.tick();
    }

    @Test
    void drivingIntoAWallDentsTheFrontAndStopsTheCar() {
        // A wall across x -3 to 3 at z 20, three blocks high; with yaw 0 the car's front faces +z,
        // which is why debris lands at a larger z than the car.
        TestWorld.fill(world, -3, 64, 20, 3, 66, 20, class_2246.STONE);
        CarEntity car = TestWorld.spawn(ModEntities.CAR, world, 0.5, 64.0, 0.5, 0.0F);
        class_3222 driver = TestWorld.player(world);
        driver.method_5804(car);
        car.setServerControlState(true, false, false, false);
        // Stops on the first tick with any front deformation, or after 80 ticks, so the assertions
        // read the state just after the first hit.
        for (int tick = 0; tick < 80 && car.getFrontDeformation() == 0.0F; tick++) {
            world.tick();
        }

        float front = car.getFrontDeformation();
        assertTrue(front > 0.5F && front < 0.72F, "front " + front);
        assertEquals(0.0F, car.getRearDeformation() + car.getLeftDeformation() + car.getRightDeformation());
        // Health falls by 22 per unit of impact severity, and here the whole severity lands on the
        // front: a front of 0.6 leaves 100 - 13.2 = 86.8; drop() gives the same rule, with
        // severity 0.5 costing 11.
        assertEquals(100.0F - front * 22.0F, car.getVehicleHealth(), 1.0E-4);
        assertEquals(0.0, TestWorld.forwardSpeed(car));
        assertTrue(played(class_3417.field_21076) && played(class_3417.field_14833) && played(class_3417.field_14927));
        class_3218.Particles debris = world.particles.get(0);
        assertEquals(class_2246.field_10085, ((class_2388) debris.particle()).state().block());
        // Debris count is 8 plus 34 per unit of front deformation, rounded: a front of 0.6 gives 8
        // + round(20.4) = 28.
        assertEquals(8 + Math.round(front * 34.0F), debris.count());
        assertTrue(debris.z() > car.method_23321());
        // This one hit shatters the glass while no beam breaks and the engine survives.
        assertTrue(car.isGlassShattered());
        assertEquals(0, car.getBrokenBeamMask());
        assertFalse(car.isEngineDestroyed());
    }

    @Test
    void aBoatOrPlaneStoppedByAWallIsNotHitAgainByTheSameCrash() {
        // A water pool ends at z -10 and a wall stands at z -9, spanning x -10 to 30; the boat
        // sails on the water toward it, and the plane, with no rider but a saved speed of 0.72,
        // starts in line with the wall at x 25.5.
        TestWorld.fill(world, -10, 63, -30, 10, 63, -10, class_2246.WATER);
        TestWorld.fill(world, -10, 64, -9, 30, 70, -9, class_2246.STONE);
        BoatEntity boat = TestWorld.spawn(ModEntities.BOAT, world, 0.5, 63.95, -25.5, 0.0F);
        TestWorld.player(world).method_5804(boat);
        boat.setServerControlState(true, false, false, false);
        PlaneEntity plane = TestWorld.spawn(ModEntities.PLANE, world, 25.5, 64.0, -24.5, 0.0F);
        TestWorld.load(plane, Map.of("PlaneSpeed", 0.72F));
        while (plane.getVehicleHealth() == 100.0F) {
            double z = plane.method_23321();
            world.tick();
            // Until its first hit, the plane's z changes each tick by exactly the z of its
            // velocity.
            assertEquals(plane.method_23321() - z, plane.method_18798().field_1350, 1.0E-9);
        }
        // After 50 more ticks both vehicles have hit the wall; their health must then hold for 60
        // ticks, so resting against the wall does not count as new impacts.
        TestWorld.tick(world, 50);
        float boatHealth = boat.getVehicleHealth();
        float planeHealth = plane.getVehicleHealth();
        TestWorld.tick(world, 60);
        assertTrue(boatHealth < 100.0F && planeHealth < 100.0F);
        assertEquals(boatHealth, boat.getVehicleHealth());
        assertEquals(planeHealth, plane.getVehicleHealth());
    }

    @Test
    void reversingIntoAWallDentsTheRear() {
        TestWorld.fill(world, -3, 64, -5, 3, 66, -5, class_2246.STONE);
        CarEntity car = TestWorld.spawn(ModEntities.CAR, world, 0.5, 64.0, 0.5, 0.0F);
        TestWorld.player(world).method_5804(car);
        // The second flag drives backward into the wall at z -5, so only the rear takes
        // deformation.
        car.setServerControlState(false, true, false, false);
        TestWorld.tick(world, 40);
        assertTrue(car.getRearDeformation() > 0.0F);
        assertEquals(0.0F, car.getFrontDeformation() + car.getLeftDeformation() + car.getRightDeformation());
    }

    @Test
    void drivingIntoAnotherVehicleDentsTheOneThatMoved() {
        // A parked car, too tall to step onto, touches the front of a car that was saved moving at 0.4.
        CarEntity parked = TestWorld.spawn(ModEntities.CAR, world, 0.5, 64.0, 0.5 + 2.3, 90.0F);
        CarEntity car = TestWorld.spawn(ModEntities.CAR, world, 0.5, 64.0, 0.5, 0.0F);
        TestWorld.load(car, Map.of("CurrentSpeed", 0.4F));
        TestWorld.player(world).method_5804(car);
        car.setServerControlState(true, false, false, false);
        world.tick();
        // Within one tick the car is stopped where it stands at z 0.5, and the impact dents its
        // front by more than 0.5.
        assertEquals(0.5, car.method_23321(), 1.0E-9);
        assertTrue(car.getFrontDeformation() > 0.5F, "front " + car.getFrontDeformation());
        // The parked car did not move and gets no front or rear deformation.
        assertEquals(0.0F, parked.getFrontDeformation() + parked.getRearDeformation());
    }

    @Test
    void impactsFollowTheSeverityRuleThenRestForSixTicks() {
        CarEntity soft = TestWorld.spawn(ModEntities.CAR, world, 5.5, 64.0, 0.5, 0.0F);
        soft.method_18800(0.0, -0.02, 0.0);
        world.tick();
        // A push of -0.02 is below the severity threshold: no deformation and no health loss.
        assertEquals(0.0F, soft.getFrontDeformation());
        assertEquals(100.0F, soft.getVehicleHealth());

        CarEntity car = TestWorld.spawn(ModEntities.CAR, world, 0.5, 64.0, 0.5, 0.0F);
        drop(car);
        for (float side : new float[] {car.getFrontDeformation(), car.getRearDeformation(), car.getLeftDeformation(), car.getRightDeformation()}) {
            assertEquals(0.175F, side, 1.0E-5);
        }
        // First drop: 0.175 on every side and 100 - 0.5 × 22 = 89 health.
        assertEquals(89.0F, car.getVehicleHealth(), 1.0E-4);
        // These five drops fall on the five ticks after the first impact and are all ignored.
        for (int tick = 1; tick <= 5; tick++) {
            drop(car);
            assertEquals(0.175F, car.getFrontDeformation(), 1.0E-5, "tick " + tick);
        }
        drop(car);
        // The sixth tick after the first impact counts again: the front goes from 0.175 to 0.35
        // and health from 89 to 78.
        assertEquals(0.35F, car.getFrontDeformation(), 1.0E-5);
        assertEquals(78.0F, car.getVehicleHealth(), 1.0E-4);

        // Damage through method_64397 returns false and leaves vehicle health unchanged.
        assertFalse(car.method_64397(world, new class_1282(), 50.0F));
        assertEquals(78.0F, car.getVehicleHealth(), 1.0E-4);
    }

    @Test
    void deformationBreaksBeamsAndShattersGlass() {
        // After each drop adds 0.175 per side, the car's front is 0.775 and rear 0.675,
        // scratched's front is 0.375, and the boat's front and rear are both 0.875.
        CarEntity car = damaged(TestWorld.spawn(ModEntities.CAR, world, 0.5, 64.0, 0.5, 0.0F), 0.6F, 0.5F);
        CarEntity scratched = damaged(TestWorld.spawn(ModEntities.CAR, world, 5.5, 64.0, 0.5, 0.0F), 0.2F, 0.0F);
        BoatEntity boat = damaged(TestWorld.spawn(ModEntities.BOAT, world, -8.5, 64.0, 0.5, 0.0F), 0.7F, 0.7F);
        drop(car);
        drop(scratched);
        drop(boat);

        // Only the front beam of the car breaks (mask 1): its front at 0.775 breaks, its rear at
        // 0.675 does not, and saveAndReloadKeepsDamageVariantSpeedAndAttitude shows the mirror
        // case with mask 2.
        assertEquals(1, car.getBrokenBeamMask());
        assertTrue(played(class_3417.field_24065) && played(class_3417.field_14542));
        assertTrue(car.isGlassShattered());
        assertTrue(played(class_3417.field_15081));
        assertFalse(car.isEngineDestroyed());
        // Glass holds at 0.375 and shatters at 0.775.
        assertFalse(scratched.isGlassShattered());
        // Both boat beams break (mask 3), yet at 0.875 on both ends the default boat neither
        // shatters glass nor loses its engine.
        assertEquals(3, boat.getBrokenBeamMask());
        assertFalse(boat.isGlassShattered());
        assertFalse(boat.isEngineDestroyed());
    }

    @Test
    void crushingTheEngineSideDestroysTheEngineOnce() {
        CarEntity car = damaged(TestWorld.spawn(ModEntities.CAR, world, 0.5, 64.0, 0.5, 0.0F), 0.7F, 0.0F);
        PlaneEntity jet = TestWorld.spawn(ModEntities.PLANE, world, 10.5, 64.0, 0.5, 0.0F);
        jet.setVariant(PlaneVariant.PIXEL_JET);
        PlaneEntity voxel = damaged(TestWorld.spawn(ModEntities.PLANE, world, -10.5, 64.0, 10.5, 0.0F), 0.0F, 0.7F);
        BoatEntity nurnberg = TestWorld.spawn(ModEntities.BOAT, world, -10.5, 64.0, -10.5, 0.0F);
        nurnberg.setVariant(BoatVariant.NURNBERG);
        CarEntity rearCrushedCar = damaged(TestWorld.spawn(ModEntities.CAR, world, 10.5, 64.0, 10.5, 0.0F), 0.0F, 0.7F);
        // All four vehicles reach 0.875 on one end after their drop: the car and the jet at the
        // front, the default plane and the rear-crushed car at the rear.
        damaged(jet, 0.7F, 0.0F);
        drop(car);
        drop(jet);
        drop(voxel);
        drop(rearCrushedCar);
        // Only the car's engine is destroyed: a car's engine fails from the front, and the pixel
        // jet, the default plane and the rear-crushed car all survive.
        assertTrue(car.isEngineDestroyed());
        assertFalse(jet.isEngineDestroyed());
        assertFalse(voxel.isEngineDestroyed());
        assertFalse(rearCrushedCar.isEngineDestroyed());
        assertEquals(1, world.explosions.size());
        class_1937.Explosion explosion = world.explosions.get(0);
        assertEquals(car, explosion.entity());
        assertEquals(2.35F, explosion.power());
        assertTrue(explosion.fire());
        assertEquals(0.5, explosion.x(), 1.0E-6);
        assertTrue(explosion.z() > car.method_23321());
        // The single explosion is centred on the car's x and in front of it (larger z), with power
        // 2.35 and fire, and it sets the car burning for 400 ticks.
        assertEquals(400, car.fireTicks());

        damaged(jet, 0.0F, 0.7F);
        damaged(nurnberg, 0.0F, 0.7F);
        // The jet took an impact from drop() above, so six ticks pass before its next drop counts.
        TestWorld.tick(world, 6);
        drop(jet);
        drop(nurnberg);
        // From the rear, the pixel jet and the NURNBERG boat both lose their engines, and their
        // explosions sit behind them (smaller z).
        assertTrue(jet.isEngineDestroyed() && nurnberg.isEngineDestroyed());
        assertTrue(world.explosions.get(1).z() < jet.method_23321());
        assertTrue(world.explosions.get(2).z() < nurnberg.method_23321());

        world.particles.clear();
        TestWorld.tick(world, 6);
        // Over six ticks the three vehicles with destroyed engines together emit six of each of
        // these two particles.
        assertEquals(3 * 2, particles(class_2398.field_11240));
        assertEquals(3 * 2, particles(class_2398.field_11237));
        drop(car);
        // The car's new impact after a further six-tick rest adds no explosion: an engine explodes
        // only once.
        assertEquals(3, world.explosions.size());
    }

    @Test
    void boxShrinksWithDeformationAndFollowsYaw() {
        CarEntity car = damaged(TestWorld.spawn(ModEntities.CAR, world, 0.5, 64.0, 0.5, 0.0F), 1.0F, 0.0F);
        // Full front deformation pulls the front face back 0.552 while the rear face stays at z
        // -0.65, so the z half-length drops from 1.15 to 0.874 and the centre moves 0.276
        // rearward; the x half-width stays 1.15 and the height is 1.12.
        assertBox(new class_238(0.5 - 1.15, 64.0, 0.5 - 0.276 - 0.874, 0.5 + 1.15, 65.12, 0.5 - 0.276 + 0.874), car.method_5829());

        car.method_36456(90.0F);
        world.tick();
        // At yaw 90 the same box is turned: the 0.276 shift moves to +x, so the front now faces
        // -x.
        assertBox(new class_238(0.5 + 0.276 - 0.874, 64.0, 0.5 - 1.15, 0.5 + 0.276 + 0.874, 65.12, 0.5 + 1.15), car.method_5829());

        CarEntity copy = ModEntities.CAR.create(class_1937.clientOf(world));
        copy.method_5641(0.5, 64.0, 0.5, 90.0F, 0.0F);
        car.field_6011.copyTo(copy.field_6011);
        // A client copy given only the synced data, the position and the yaw rebuilds the same
        // box.
        assertBox(car.method_5829(), copy.method_5829());
    }

    /**
     * Compares all six bounds within 1e-5 and prints both boxes on failure.
     */
    private static void assertBox(class_238 expected, class_238 actual) {
        double[] wanted = {expected.minX(), expected.minY(), expected.minZ(), expected.maxX(), expected.maxY(), expected.maxZ()};
        double[] got = {actual.minX(), actual.minY(), actual.minZ(), actual.maxX(), actual.maxY(), actual.maxZ()};
        for (int i = 0; i < 6; i++) {
            assertEquals(wanted[i], got[i], 1.0E-5, expected + " vs " + actual);
        }
    }

    @Test
    void saveAndReloadKeepsDamageVariantSpeedAndAttitude() {
        CarEntity car = TestWorld.spawn(ModEntities.CAR, world, 0.5, 64.0, 0.5, 0.0F);
        car.setVariant(CarVariant.NISSAN_400Z);
        TestWorld.player(world).method_5804(car);
        car.setServerControlState(true, false, false, false);
        damaged(car, 0.5F, 0.6F);
        // Forward control is held for these ticks, so the car is still moving when saved, and the
        // drop then adds 0.175 per side.
        TestWorld.tick(world, 5);
        drop(car);
        PlaneEntity plane = TestWorld.spawn(ModEntities.PLANE, world, 10.5, 64.0, 0.5, 0.0F);
        plane.setVariant(PlaneVariant.SUPERMARINE_SPITFIRE);
        TestWorld.player(world).method_5804(plane);
        plane.setServerControlState(true, false, false, false, true, false, false, true);
        TestWorld.tick(world, 5);
        BoatEntity boat = damaged(TestWorld.spawn(ModEntities.BOAT, world, -10.5, 64.0, 0.5, 0.0F), 0.9F, 0.0F);
        boat.setVariant(BoatVariant.PIRATE_SHIP);

        for (BaseVehicleEntity vehicle : new BaseVehicleEntity[] {car, plane, boat}) {
            // Saving, loading into a new entity of the same type and saving again must give equal
            // tag maps and boxes, so every saved field is read back and the box is rebuilt from
            // the loaded deformation.
            class_11372 saved = vehicle.saveData();
            BaseVehicleEntity loaded = (BaseVehicleEntity) vehicle.getType().create(world);
            loaded.loadData(saved);
            assertEquals(saved.values, loaded.saveData().values);
            assertEquals(vehicle.method_5829(), loaded.method_5829());
        }
        Map<String, Object> carTags = car.saveData().values;
        assertTrue((Float) carTags.get("CurrentSpeed") > 0.05F);
        assertEquals(CarVariant.NISSAN_400Z.ordinal(), carTags.get("CarVariant"));
        // Only the drop cost health (100 - 11); the rear at 0.6 + 0.175 = 0.775 broke its beam
        // (mask 2), while the front at 0.675 did not.
        assertEquals(89.0F, car.getVehicleHealth(), 1.0E-4);
        assertEquals(2, car.getBrokenBeamMask());
        assertTrue(car.isGlassShattered());
        Map<String, Object> planeTags = plane.saveData().values;
        assertTrue((Float) planeTags.get("PlanePitch") > 0.0F && (Float) planeTags.get("PlaneRoll") > 0.0F
                && (Float) planeTags.get("PlaneSpeed") > 0.0F);

        class_11372 bare = new class_11372();
        bare.values.putAll(Map.of("X", 0.5, "Y", 64.0, "Z", 0.5));
        CarEntity freshCar = ModEntities.CAR.create(world);
        // Data holding only a position yields the defaults: first variants, full health, zero
        // speed, attitude and deformation, and no damage flags.
        freshCar.loadData(bare);
        PlaneEntity freshPlane = ModEntities.PLANE.create(world);
        freshPlane.loadData(bare);
        BoatEntity freshBoat = ModEntities.BOAT.create(world);
        freshBoat.loadData(bare);
        assertEquals(CarVariant.MCLAREN_F1, freshCar.getVariant());
        assertEquals(PlaneVariant.VOXEL_PLANE, freshPlane.getVariant());
        assertEquals(BoatVariant.WOODEN_BOAT, freshBoat.getVariant());
        assertEquals(100.0F, freshCar.getVehicleHealth());
        assertEquals(0.0F, freshCar.saveData().values.get("CurrentSpeed"));
        assertEquals(0.0F, freshPlane.getVehiclePitch() + freshPlane.getVehicleRoll() + freshPlane.getFrontDeformation());
        assertFalse(freshBoat.isEngineDestroyed() || freshCar.isGlassShattered() || freshCar.getBrokenBeamMask() != 0);
    }
}
