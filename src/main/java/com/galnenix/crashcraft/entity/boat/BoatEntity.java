/*
 * Runs a single-rider boat. On the server, each tick turns the rider's controls into a steering
 * angle, a signed speed and a heading, then moves the boat, but only while it is in water. Clients
 * read the steering angle, vehicle yaw and variant index from tracked data: they follow the yaw,
 * turn the rider by its change, and move. The variant sets the hitbox, seat position, debris block
 * and whether the boat has a combustion engine. Controls arrive through setServerControlState and
 * are cleared on any tick with no living controlling passenger.
 */
package com.galnenix.crashcraft.entity.boat;

import com.galnenix.crashcraft.entity.base.BaseVehicleEntity;

import net.minecraft.class_11368;
import net.minecraft.class_11372;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_4048;

public final class BoatEntity extends BaseVehicleEntity {
    /**
     * Steering angle in degrees, eased toward ±30 on the server and shared with clients.
     */
    private static final class_2940<Float> STEERING_ANGLE = class_2945.method_12791(BoatEntity.class, class_2943.field_13320);
    /**
     * Heading the server publishes each tick; clients turn the rider by the wrapped change between
     * successive values.
     */
    private static final class_2940<Float> VEHICLE_YAW = class_2945.method_12791(BoatEntity.class, class_2943.field_13320);
    /**
     * Stored as an ordinal and read back through BoatVariant.byId, so an out-of-range value
     * becomes WOODEN_BOAT.
     */
    private static final class_2940<Integer> VARIANT = class_2945.method_12791(BoatEntity.class, class_2943.field_13327);
    private static final String VARIANT_TAG = "BoatVariant";
    /**
     * Speeds are per-tick velocity along the heading; at 0.015 a tick, full forward speed 0.28
     * takes 19 ticks from rest.
     */
    private static final float MAX_FORWARD_SPEED = 0.28F;
    private static final float MAX_REVERSE_SPEED = 0.12F;
    private static final float ACCELERATION = 0.015F;
    /**
     * Coasting multiplies speed by 0.90 a tick, so 0.28 falls to about 0.098 after ten ticks.
     */
    private static final float WATER_DRAG = 0.90F;
    private static final float MAX_STEERING_ANGLE = 30.0F;
    /**
     * Degrees turned per tick at full steering lock.
     */
    private static final float TURN_RATE = 2.8F;

    /**
     * Signed server-side speed, positive forward; clients never read it and only follow the
     * tracked yaw.
     */
    private float currentSpeed;
    private boolean controlForward;
    private boolean controlBackward;
    private boolean controlLeft;
    private boolean controlRight;
    /**
     * NaN means no yaw has been seen yet, so the first client tick records a baseline without
     * turning the rider.
     */
    private float clientLastVehicleYaw = Float.NaN;

    public BoatEntity(class_1299<? extends BoatEntity> entityType, class_1937 level) {
        super(entityType, level);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(STEERING_ANGLE, 0.0F);
        builder.method_56912(VEHICLE_YAW, 0.0F);
        builder.method_56912(VARIANT, BoatVariant.WOODEN_BOAT.ordinal());
    }

    @Override
    protected void method_5749(class_11368 input) {
        super.method_5749(input);
        // A missing tag gives the wooden boat; going through setVariant also rebuilds the bounding
        // box for the loaded variant.
        setVariant(BoatVariant.byId(input.method_71424(VARIANT_TAG, BoatVariant.WOODEN_BOAT.ordinal())));
    }

    @Override
    protected void method_5652(class_11372 output) {
        super.method_5652(output);
        // Saved by ordinal, so reordering BoatVariant constants changes which variant old saves
        // load as.
        output.method_71465(VARIANT_TAG, getVariant().ordinal());
    }

    @Override
    public void method_5773() {
        tickBaseEntity();

        boolean inWater = this.method_5799();
        // Gravity is off in water and back on out of it, so a stranded boat can fall.
        this.method_5875(inWater); // No gravity while floating in water
        // Client branch: the wrapped difference keeps a ±180 crossing small, e.g. 179 to -179
        // gives 2 rather than -358.
        if (method_37908().method_8608()) {
            float synchronizedYaw = getVehicleYaw();
            if (!Float.isNaN(clientLastVehicleYaw)) {
                rotateRider(class_3532.method_15393(synchronizedYaw - clientLastVehicleYaw));
            }
            clientLastVehicleYaw = synchronizedYaw;
            method_36456(synchronizedYaw);
            moveVehicle();
            return;
        }

        // Without a living controller, input left by a dismounted rider would keep driving the
        // boat.
        if (method_5642() == null) {
            clearControls();
        }

        float steeringInput = controlLeft ? -1.0F : controlRight ? 1.0F : 0.0F;
        // Moves at most 6 degrees a tick, so centre to full lock (30) takes 5 ticks, and the wheel
        // recentres at the same rate.
        field_6011.method_12778(STEERING_ANGLE, class_3532.method_15348(getSteeringAngle(), steeringInput * MAX_STEERING_ANGLE, 6.0F));

        // Out of water: speed is reset so the boat does not resume when it floats again, and only
        // vertical motion is kept.
        if (!inWater) {
            currentSpeed = 0.0F;
            class_243 movement = method_18798();
            method_18800(0.0, movement.field_1351, 0.0);
            moveVehicle();
            field_6011.method_12778(VEHICLE_YAW, method_36454());
            return;
        }

        float throttle = controlForward ? 1.0F : controlBackward ? -1.0F : 0.0F;
        // A destroyed engine ignores throttle: speed is scaled by 0.84 then stepped 0.008 toward
        // zero, e.g. 0.1 becomes 0.076.
        if (isEngineDestroyed()) {
            currentSpeed *= 0.84F;
            currentSpeed = class_3532.method_15348(currentSpeed, 0.0F, 0.008F);
        } else if (throttle != 0.0F) {
            // The clamp keeps speed between -0.12 reversing and 0.28 forward.
            currentSpeed = class_3532.method_15363(currentSpeed + throttle * ACCELERATION, -MAX_REVERSE_SPEED, MAX_FORWARD_SPEED);
        } else {
            currentSpeed *= WATER_DRAG;
        }

        // A stationary boat cannot turn; the sign of speed flips the turn so reversing steers like
        // a real hull.
        if (Math.abs(currentSpeed) > 0.002F) {
            // At full lock moving forward this is 30/30 × 2.8 = 2.8 degrees per tick, and -2.8
            // when reversing.
            float turn = (getSteeringAngle() / MAX_STEERING_ANGLE) * TURN_RATE * Math.signum(currentSpeed);
            rotateVehicleAndRider(turn);
        }

        // Published before moving so clients rotate to the same heading this tick.
        field_6011.method_12778(VEHICLE_YAW, method_36454());
        // Degrees to radians; velocity is (-sin, cos) × speed, so yaw 0 heads toward +Z and yaw 90
        // toward -X.
        float yawRadians = method_36454() * 0.017453292F;
        method_18800(-class_3532.method_15374(yawRadians) * currentSpeed, 0.0, class_3532.method_15362(yawRadians) * currentSpeed);
        field_6007 = true;
        moveVehicle();
        // A horizontal collision stops the boat, so the blocked speed does not hit the wall again.
        if (field_5976) {
            currentSpeed = 0.0F;
        }
    }

    @Override
    protected class_238 method_65341(class_243 position) {
        BoatVariant variant = getVariant();
        // The hitbox takes width, length and height from the variant.
        return makeDeformedBoundingBox(position, variant.collisionWidth(), variant.collisionLength(), variant.collisionHeight());
    }

    /**
     * Sneaking passes the interaction on; on the server, a player who is not already riding is
     * mounted and a sound plays.
     */
    public class_1269 method_5688(class_1657 player, class_1268 hand) {
        if (player.method_21823()) {
            return class_1269.field_5811;
        }
        if (!method_37908().method_8608() && !player.method_5765()) {
            player.method_5804(this);
            method_5783(class_3417.field_14961, 0.7F, 0.8F);
            return class_1269.field_52422;
        }
        return class_1269.field_5812;
    }

    protected boolean method_5818(class_1297 passenger) {
        // Only one passenger at a time: a rider is accepted only when no one is aboard.
        return method_5685().isEmpty();
    }

    protected class_243 method_52533(class_1297 passenger, class_4048 dimensions, float scaleFactor) {
        BoatVariant variant = getVariant();
        // The seat offset comes from the variant alone, as height and forward offset; dimensions
        // and scale are ignored.
        return new class_243(0.0, variant.seatHeight(), variant.seatForwardOffset());
    }

    public class_1309 method_5642() {
        class_1297 passenger = method_31483();
        // Only a living first passenger steers; anything else leaves the boat uncontrolled.
        return passenger instanceof class_1309 livingPassenger ? livingPassenger : null;
    }

    public BoatVariant getVariant() {
        return BoatVariant.byId(field_6011.method_12789(VARIANT));
    }

    public void setVariant(BoatVariant variant) {
        field_6011.method_12778(VARIANT, variant.ordinal());
        // The hitbox depends on the variant, so the box is rebuilt at once.
        method_5857(method_65341(method_19538()));
    }

    @Override
    public void method_5674(class_2940<?> key) {
        super.method_5674(key);
        // Rebuilds the hitbox when the variant or yaw changes through tracked data, so clients
        // match the server's box.
        if (VARIANT.equals(key) || VEHICLE_YAW.equals(key)) {
            method_5857(method_65341(method_19538()));
        }
    }

    public float getSteeringAngle() {
        return field_6011.method_12789(STEERING_ANGLE);
    }

    public float getVehicleYaw() {
        return field_6011.method_12789(VEHICLE_YAW);
    }

    /**
     * Ignored on clients; pressing both keys of a pair cancels it, so forward plus backward gives
     * no throttle.
     */
    public void setServerControlState(boolean forward, boolean backward, boolean left, boolean right) {
        if (!method_37908().method_8608()) {
            controlForward = forward && !backward;
            controlBackward = backward && !forward;
            controlLeft = left && !right;
            controlRight = right && !left;
        }
    }

    private void clearControls() {
        controlForward = false;
        controlBackward = false;
        controlLeft = false;
        controlRight = false;
    }

    private void rotateVehicleAndRider(float yawDelta) {
        method_36456(method_36454() + yawDelta);
        // The box is rebuilt after each turn, as method_5674 does when yaw data changes.
        method_5857(method_65341(method_19538()));
        rotateRider(yawDelta);
    }

    /**
     * Adds the same delta to each passenger's yaw fields and, for living ones, to their head and
     * body yaw fields, so riders keep their facing relative to the hull.
     */
    private void rotateRider(float yawDelta) {
        for (class_1297 passenger : method_5685()) {
            passenger.method_36456(passenger.method_36454() + yawDelta);
            passenger.field_5982 += yawDelta;
            if (passenger instanceof class_1309 livingPassenger) {
                livingPassenger.field_6241 += yawDelta;
                livingPassenger.field_6259 += yawDelta;
                livingPassenger.field_6283 += yawDelta;
                livingPassenger.field_6220 += yawDelta;
            }
        }
    }

    @Override
    protected class_2680 getDebrisBlockState() {
        // Debris block depends on the variant: one block for NURNBERG, another for every other
        // boat.
        return getVariant() == BoatVariant.NURNBERG
                ? class_2246.field_10085.method_9564()
                : class_2246.field_10161.method_9564();
    }

    @Override
    protected boolean hasBreakableGlass() {
        return false;
    }

    @Override
    protected boolean hasCombustionEngine() {
        // Only the NURNBERG variant has a combustion engine.
        return getVariant() == BoatVariant.NURNBERG;
    }

    @Override
    protected boolean engineAtRear() {
        return true;
    }
}
