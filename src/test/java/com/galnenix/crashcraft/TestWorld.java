package com.galnenix.crashcraft;

import com.galnenix.crashcraft.entity.base.BaseVehicleEntity;

import java.util.Map;

import net.fabricmc.loader.Launcher;
import net.minecraft.class_11372;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5498;
import net.minecraft.class_746;

/** Starts the mod from fabric.mod.json once, and builds stand-in worlds for the tests. */
final class TestWorld {
    private TestWorld() {
    }

    /**
     * Launcher.start is called on every use, from flat() and from StartTest. Any failure is
     * rethrown unchecked.
     */
    static void start() {
        try {
            Launcher.start();
        } catch (Exception exception) {
            throw new IllegalStateException(exception);
        }
    }

    /** A server world with a stone floor at y 63 from -40 to 40 on x and z. */
    static class_3218 flat() {
        start();
        class_3218 world = new class_3218();
        fill(world, -40, 63, -40, 40, 63, 40, class_2246.STONE);
        return world;
    }

    static void fill(class_1937 world, int x1, int y1, int z1, int x2, int y2, int z2, class_2248 block) {
        for (int x = x1; x <= x2; x++) {
            for (int y = y1; y <= y2; y++) {
                for (int z = z1; z <= z2; z++) {
                    world.setBlock(new class_2338(x, y, z), block);
                }
            }
        }
    }

    /**
     * Spawned with pitch 0, at exactly the given position and yaw.
     */
    static <T extends BaseVehicleEntity> T spawn(class_1299<T> type, class_1937 world, double x, double y, double z, float yaw) {
        T vehicle = type.create(world);
        vehicle.method_5641(x, y, z, yaw, 0.0F);
        world.method_8649(vehicle);
        return vehicle;
    }

    /**
     * Every player made here has the name "Player".
     */
    static class_3222 player(class_3218 world) {
        class_3222 player = new class_3222(world, "Player");
        world.method_8649(player);
        return player;
    }

    static void tick(class_1937 world, int ticks) {
        for (int i = 0; i < ticks; i++) {
            world.tick();
        }
    }

    /** Sets saved values on the vehicle (speed, damage, flags) and loads it, as loading a world does. */
    static void load(class_1297 vehicle, Map<String, Object> values) {
        class_11372 saved = vehicle.saveData();
        saved.values.putAll(values);
        vehicle.loadData(saved);
    }

    /** Signed speed along the entity's heading, from its last velocity. */
    static double forwardSpeed(class_1297 entity) {
        class_243 velocity = entity.method_18798();
        double yaw = Math.toRadians(entity.method_36454());
        return -Math.sin(yaw) * velocity.field_1352 + Math.cos(yaw) * velocity.field_1350;
    }

    /**
     * A client connected to the server player. One tick without a player first clears what the mod's
     * client remembers of an earlier client, as leaving a world does.
     */
    static class_310 connect(class_3222 serverPlayer) {
        class_310 client = new class_310(serverPlayer);
        class_746 player = client.field_1724;
        client.field_1724 = null;
        // The player is restored after the tick, so tests start in first person.
        client.tick();
        client.field_1724 = player;
        client.field_1690.method_31043(class_5498.FIRST_PERSON);
        return client;
    }
}
