// Host stand-in for Minecraft 1.21.8 (see README): written from the mod's calls, not the game's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

/**
 * Entity: position, box, velocity and yaw, tracked data, riding, and moves that stop at solid
 * blocks and at the entities it collides with. Adds no gravity of its own.
 */
public abstract class class_1297 {
    public final class_5819 field_5974 = new class_5819();
    public class_2945 field_6011;
    public int field_6012;
    public boolean field_5976;
    public boolean field_5992;
    public float field_5982;
    public boolean field_6007;
    public boolean field_23807;

    private final class_1299<?> type;
    private final class_1937 world;
    private final List<class_1297> passengers = new ArrayList<>();
    private class_1297 vehicle;
    private class_243 pos = class_243.field_1353;
    private class_243 velocity = class_243.field_1353;
    private class_238 box;
    private float yaw;
    private float pitch;
    private boolean onGround;
    private boolean noGravity;
    private boolean removed;
    private int fireTicks;

    protected class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        class_2945.class_9222 builder = new class_2945.class_9222(this);
        method_5693(builder);
        this.field_6011 = builder.build();
        setPosition(0.0, 0.0, 0.0);
    }

    protected abstract void method_5693(class_2945.class_9222 builder);

    protected abstract void method_5749(class_11368 input);

    protected abstract void method_5652(class_11372 output);

    /**
     * Empty in this stub; the game's base method recalculates the entity's dimensions when the
     * tracked pose changes.
     */
    public void method_5674(class_2940<?> key) {
    }

    /**
     * Ticking here only advances field_6012 and copies the yaw into field_5982, while the game's
     * entity tick also runs its base tick, which updates fire, water state and more.
     */
    public void method_5773() {
        field_6012++;
        field_5982 = yaw;
    }

    public class_1299<?> getType() {
        return type;
    }

    public class_1937 method_37908() {
        return world;
    }

    public class_243 method_19538() {
        return pos;
    }

    public double method_23317() {
        return pos.field_1352;
    }

    public double method_23318() {
        return pos.field_1351;
    }

    public double method_23321() {
        return pos.field_1350;
    }

    /** Moves the entity; its box is rebuilt by method_65341. */
    public void setPosition(double x, double y, double z) {
        pos = new class_243(x, y, z);
        box = method_65341(pos);
    }

    public void method_5641(double x, double y, double z, float yaw, float pitch) {
        this.yaw = yaw;
        this.pitch = pitch;
        this.field_5982 = yaw;
        setPosition(x, y, z);
    }

    protected class_238 method_65341(class_243 position) {
        class_4048 size = type.dimensions();
        double half = size.width() / 2.0;
        return new class_238(position.field_1352 - half, position.field_1351, position.field_1350 - half,
                position.field_1352 + half, position.field_1351 + size.height(), position.field_1350 + half);
    }

    public class_238 method_5829() {
        return box;
    }

    public void method_5857(class_238 box) {
        this.box = box;
    }

    public class_243 method_18798() {
        return velocity;
    }

    public void method_18800(double x, double y, double z) {
        velocity = new class_243(x, y, z);
    }

    public float method_36454() {
        return yaw;
    }

    public void method_36456(float yaw) {
        this.yaw = yaw;
    }

    public float getPitch() {
        return pitch;
    }

    public boolean method_24828() {
        return onGround;
    }

    public boolean method_5740() {
        return noGravity;
    }

    public void method_5875(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public float method_49476() {
        return 0.0F;
    }

    /**
     * This stub tests the box against the world on every call, while the game returns a flag that
     * its entity tick updates.
     */
    public boolean method_5799() {
        return world.touchesWater(box);
    }

    public void method_5783(class_3414 sound, float volume, float pitch) {
        world.sounds.add(new class_1937.Sound(this, sound, volume, pitch));
    }

    public void method_5639(float seconds) {
        fireTicks = Math.max(fireTicks, Math.round(seconds * 20.0F));
    }

    public int fireTicks() {
        return fireTicks;
    }

    /**
     * Moves against solid blocks and the boxes of entities this collides with, clipping each axis,
     * setting the collision and on-ground flags, and stepping up by at most method_49476().
     */
    public void method_5784(class_1313 movementType, class_243 movement) {
        // The movement type is ignored here, while the game uses it, for example to limit moves
        // pushed by a piston; the game also skips collision for no-clip entities, which this stub
        // does not model.
        float stepHeight = method_49476();
        class_238 area = new class_238(
                Math.min(box.minX(), box.minX() + movement.field_1352), Math.min(box.minY(), box.minY() + movement.field_1351),
                Math.min(box.minZ(), box.minZ() + movement.field_1350), Math.max(box.maxX(), box.maxX() + movement.field_1352),
                Math.max(box.maxY(), box.maxY() + movement.field_1351) + stepHeight,
                Math.max(box.maxZ(), box.maxZ() + movement.field_1350));
        List<class_238> obstacles = world.obstacles(this, area);
        class_243 adjusted = collide(movement, box, obstacles);
        boolean landed = movement.field_1351 < 0.0 && movement.field_1351 != adjusted.field_1351;
        boolean blockedSideways = movement.field_1352 != adjusted.field_1352 || movement.field_1350 != adjusted.field_1350;
        if (stepHeight > 0.0F && (landed || onGround) && blockedSideways) {
            class_238 base = landed ? box.offset(0.0, adjusted.field_1351, 0.0) : box;
            TreeSet<Double> heights = new TreeSet<>();
            for (class_238 obstacle : obstacles) {
                for (double level : new double[] {obstacle.minY(), obstacle.maxY()}) {
                    double height = level - base.minY();
                    if (height >= 0.0 && height <= stepHeight) {
                        heights.add(height);
                    }
                }
            }
            for (double height : heights) {
                class_243 stepped = collide(new class_243(movement.field_1352, height, movement.field_1350), base, obstacles);
                if (horizontalSquared(stepped) > horizontalSquared(adjusted)) {
                    adjusted = stepped.method_1031(0.0, base.minY() - box.minY(), 0.0);
                    break;
                }
            }
        }
        setPosition(pos.field_1352 + adjusted.field_1352, pos.field_1351 + adjusted.field_1351, pos.field_1350 + adjusted.field_1350);
        field_5976 = movement.field_1352 != adjusted.field_1352 || movement.field_1350 != adjusted.field_1350;
        field_5992 = movement.field_1351 != adjusted.field_1351;
        onGround = field_5992 && movement.field_1351 < 0.0;
    }

    private static double horizontalSquared(class_243 vector) {
        return vector.field_1352 * vector.field_1352 + vector.field_1350 * vector.field_1350;
    }

    private static class_243 collide(class_243 movement, class_238 box, List<class_238> obstacles) {
        double x = movement.field_1352;
        double y = movement.field_1351;
        double z = movement.field_1350;
        if (y != 0.0) {
            y = clip(1, box, obstacles, y);
            box = box.offset(0.0, y, 0.0);
        }
        boolean zFirst = Math.abs(x) < Math.abs(z);
        if (zFirst && z != 0.0) {
            z = clip(2, box, obstacles, z);
            box = box.offset(0.0, 0.0, z);
        }
        if (x != 0.0) {
            x = clip(0, box, obstacles, x);
            box = box.offset(x, 0.0, 0.0);
        }
        if (!zFirst && z != 0.0) {
            z = clip(2, box, obstacles, z);
        }
        return new class_243(x, y, z);
    }

    /** Shortens a move along one axis (0 x, 1 y, 2 z) so the box stops at the first obstacle ahead. */
    private static double clip(int axis, class_238 box, List<class_238> obstacles, double offset) {
        double[] min = {box.minX(), box.minY(), box.minZ()};
        double[] max = {box.maxX(), box.maxY(), box.maxZ()};
        for (class_238 obstacle : obstacles) {
            double[] otherMin = {obstacle.minX(), obstacle.minY(), obstacle.minZ()};
            double[] otherMax = {obstacle.maxX(), obstacle.maxY(), obstacle.maxZ()};
            boolean inLine = true;
            for (int other = 0; other < 3; other++) {
                if (other != axis && (otherMin[other] >= max[other] - 1.0E-7 || otherMax[other] <= min[other] + 1.0E-7)) {
                    inLine = false;
                }
            }
            if (!inLine) {
                continue;
            }
            if (offset > 0.0 && otherMin[axis] >= max[axis] - 1.0E-7) {
                offset = Math.min(offset, Math.max(0.0, otherMin[axis] - max[axis]));
            } else if (offset < 0.0 && otherMax[axis] <= min[axis] + 1.0E-7) {
                offset = Math.max(offset, Math.min(0.0, otherMax[axis] - min[axis]));
            }
        }
        return offset;
    }

    public boolean method_30948(class_1297 other) {
        return other.method_30949(this) && !method_5794(other);
    }

    public boolean method_30949(class_1297 other) {
        return false;
    }

    public boolean method_5863() {
        return false;
    }

    public boolean method_5810() {
        return false;
    }

    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        return false;
    }

    public class_1269 method_5688(class_1657 player, class_1268 hand) {
        return class_1269.field_5811;
    }

    protected boolean method_5818(class_1297 passenger) {
        return passengers.isEmpty();
    }

    /** Starts riding when the vehicle accepts this entity as a passenger. */
    public boolean method_5804(class_1297 vehicle) {
        if (vehicle == this || vehicle == this.vehicle || !vehicle.method_5818(this)) {
            return false;
        }
        method_5848();
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        return true;
    }

    public void method_5848() {
        if (vehicle != null) {
            vehicle.passengers.remove(this);
            vehicle = null;
        }
    }

    public class_1297 method_5854() {
        return vehicle;
    }

    public boolean method_5765() {
        return vehicle != null;
    }

    public List<class_1297> method_5685() {
        return Collections.unmodifiableList(passengers);
    }

    public class_1297 method_31483() {
        return passengers.isEmpty() ? null : passengers.get(0);
    }

    public class_1309 method_5642() {
        return null;
    }

    public boolean method_5794(class_1297 other) {
        return rootVehicle() == other.rootVehicle();
    }

    private class_1297 rootVehicle() {
        return vehicle == null ? this : vehicle.rootVehicle();
    }

    /**
     * This stub ignores all three arguments and always returns the type's first attachment, while
     * the game picks the attachment from the given dimensions by the passenger's seat index.
     */
    protected class_243 method_52533(class_1297 passenger, class_4048 dimensions, float scaleFactor) {
        return type.passengerAttachment();
    }

    /** Seats a rider at this entity's position plus method_52533 turned by this entity's yaw. */
    public void placeRider(class_1297 passenger) {
        class_243 seat = method_52533(passenger, type.dimensions(), 1.0F).rotateY(-yaw * Math.PI / 180.0);
        passenger.setPosition(pos.field_1352 + seat.field_1352, pos.field_1351 + seat.field_1351, pos.field_1350 + seat.field_1350);
    }

    /** Removes the entity; its riders get off. */
    public void method_31472() {
        removed = true;
        for (class_1297 passenger : new ArrayList<>(passengers)) {
            passenger.method_5848();
        }
        method_5848();
    }

    public boolean method_5805() {
        return !removed;
    }

    /** Saves position and yaw, then the entity's own data. */
    public class_11372 saveData() {
        class_11372 output = new class_11372();
        output.values.put("X", pos.field_1352);
        output.values.put("Y", pos.field_1351);
        output.values.put("Z", pos.field_1350);
        output.method_71464("Yaw", yaw);
        method_5652(output);
        return output;
    }

    /** Loads what saveData wrote: position and yaw, then the entity's own data. */
    public void loadData(class_11372 saved) {
        class_11368 input = new class_11368(saved.values);
        yaw = input.method_71423("Yaw", 0.0F);
        setPosition((Double) saved.values.get("X"), (Double) saved.values.get("Y"), (Double) saved.values.get("Z"));
        method_5749(input);
    }
}
