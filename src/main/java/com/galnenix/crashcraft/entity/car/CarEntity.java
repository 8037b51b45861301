/*
 * Runs a single-rider car. On the server, each tick eases the steering angle, updates a signed
 * speed from the throttle, turns the body by an amount scaled with speed, and moves. It then
 * adjusts speed for slopes, stops on collisions, and plays engine and impact sounds. Clients read
 * the steering angle, vehicle yaw and variant index from tracked data: they only follow the yaw,
 * turn the rider by its change, and move. Speed is kept on the server and saved with the variant;
 * controls come through setServerControlState and are cleared when no living rider controls the
 * car.
 */
package com.galnenix.crashcraft.entity.car;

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
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3417;
import net.minecraft.class_3532;

public final class CarEntity extends BaseVehicleEntity {

    /**
     * Steering angle in degrees, limited to ±28.
     */
    private static final class_2940<Float> STEERING_ANGLE =
            class_2945.method_12791(CarEntity.class, class_2943.field_13320);
    /**
     * Heading published each tick; a change rebuilds the bounding box through method_5674.
     */
    private static final class_2940<Float> VEHICLE_YAW =
            class_2945.method_12791(CarEntity.class, class_2943.field_13320);
    private static final class_2940<Integer> VARIANT =
            class_2945.method_12791(CarEntity.class, class_2943.field_13327);
    /**
     * Speed is saved, so a car that is moving when saved is still moving after loading.
     */
    private static final String SPEED_TAG = "CurrentSpeed";
    private static final String VARIANT_TAG = "CarVariant";

    /**
     * Per-tick velocity limits along the heading.
     */
    private static final float MAX_FORWARD_SPEED = 0.52F;
    private static final float MAX_REVERSE_SPEED = 0.24F;
    /**
     * Acceleration blends from the low value to the high value by the fraction of the limit
     * reached: forward from rest adds 0.024, and at 0.26 (half) adds 0.016.
     */
    private static final float LOW_SPEED_FORWARD_ACCELERATION = 0.024F;
    private static final float HIGH_SPEED_FORWARD_ACCELERATION = 0.008F;
    private static final float LOW_SPEED_REVERSE_ACCELERATION = 0.017F;
    private static final float HIGH_SPEED_REVERSE_ACCELERATION = 0.007F;
    /**
     * Applied when the throttle opposes motion; stopping from 0.52 takes 13 ticks.
     */
    private static final float BRAKING_DECELERATION = 0.042F;
    /**
     * Coasting multiplies speed by 0.988 and then steps it 0.0018 toward zero, e.g. 0.5 becomes
     * 0.4922.
     */
    private static final float ROLLING_RESISTANCE = 0.0018F;
    private static final float MOMENTUM_RETENTION = 0.988F;
    /**
     * Speed change per block climbed, capped at ±0.028; climbing 0.1 blocks removes 0.0065.
     */
    private static final float SLOPE_RESPONSE = 0.065F;
    private static final float MAX_SLOPE_SPEED_CHANGE = 0.028F;
    private static final float MAX_STEERING_ANGLE = 28.0F;
    /**
     * At 7 degrees a tick, full lock (28) is reached in 4 ticks and the wheel recentres in 4.
     */
    private static final float STEERING_SPEED = 7.0F;
    private static final float STEERING_RETURN_SPEED = 7.0F;
    /**
     * Degrees per tick at full lock once speed is high enough.
     */
    private static final float MAX_TURN_RATE = 4.5F;

    private float currentSpeed;
    private boolean controlForward;
    private boolean controlBackward;
    private boolean controlLeft;
    private boolean controlRight;
    /**
     * Ticks left before another impact sound may play; set to 10 after each one.
     */
    private int impactSoundCooldown;
    /**
     * NaN means no yaw has been seen yet, so the first client tick only records a baseline.
     */
    private float clientLastVehicleYaw = Float.NaN;

    public CarEntity(class_1299<? extends CarEntity> entityType, class_1937 level) {
        super(entityType, level);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(STEERING_ANGLE, 0.0F);
        builder.method_56912(VEHICLE_YAW, 0.0F);
        builder.method_56912(VARIANT, CarVariant.MCLAREN_F1.ordinal());
    }

    @Override
    protected void method_5749(class_11368 input) {
        super.method_5749(input);
        // Missing tags give zero speed and the default variant.
        currentSpeed = input.method_71423(SPEED_TAG, 0.0F);
        setVariant(CarVariant.byId(input.method_71424(VARIANT_TAG, CarVariant.MCLAREN_F1.ordinal())));
    }

    @Override
    protected void method_5652(class_11372 output) {
        super.method_5652(output);
        output.method_71464(SPEED_TAG, currentSpeed);
        output.method_71465(VARIANT_TAG, getVariant().ordinal());
    }

    @Override
    public void method_5773() {
        tickBaseEntity();

        // Counted down on both sides, before the client branch returns.
        if (impactSoundCooldown > 0) {
            impactSoundCooldown--;
        }

        if (method_37908().method_8608()) {
            float synchronizedYaw = getVehicleYaw();
            if (!Float.isNaN(clientLastVehicleYaw)) {
                // The wrapped difference keeps a ±180 crossing from spinning the rider almost a
                // full turn.
                rotateRider(class_3532.method_15393(synchronizedYaw - clientLastVehicleYaw));
            }
            clientLastVehicleYaw = synchronizedYaw;
            method_36456(synchronizedYaw);
            moveVehicle();
            return;
        }

        // Clears input left by a rider who dismounted, so the car coasts instead.
        if (method_5642() == null) {
            clearControls();
        }

        float throttle = controlForward ? 1.0F : controlBackward ? -1.0F : 0.0F;
        float steeringInput = controlLeft ? -1.0F : controlRight ? 1.0F : 0.0F;

        // Steering and speed are updated before turning, so the turn uses this tick's values.
        updateSteering(steeringInput);
        updateSpeed(throttle);
        if (Math.abs(currentSpeed) > 0.002F) {
            float speedRatio = Math.abs(currentSpeed) / MAX_FORWARD_SPEED;
            float travelDirection = Math.signum(currentSpeed);
            // The speed factor never drops below 0.30, so slow cars still turn: at full lock and
            // speed 0.13, the ratio 0.25 is raised to 0.30, giving 1.35 degrees a tick against 4.5
            // at top speed.
            float turnAmount = (getSteeringAngle() / MAX_STEERING_ANGLE) * MAX_TURN_RATE
                    * class_3532.method_15363(speedRatio, 0.30F, 1.0F) * travelDirection;
            rotateVehicleAndRider(turnAmount);
        }

        // Published before moving so clients take the same heading this tick.
        field_6011.method_12778(VEHICLE_YAW, method_36454());
        float yawRadians = method_36454() * 0.017453292F;
        double motionX = -class_3532.method_15374(yawRadians) * currentSpeed;
        double motionZ = class_3532.method_15362(yawRadians) * currentSpeed;
        // Horizontal velocity is replaced each tick; vertical velocity is kept so falling carries
        // on.
        class_243 existingMovement = method_18798();
        // The Y before moving lets applySlopeResponse measure how far the car climbed or dropped.
        double previousY = method_23318();
        method_18800(motionX, existingMovement.field_1351, motionZ);
        field_6007 = true;
        moveVehicle();
        applySlopeResponse(method_23318() - previousY);
        // The impact sound uses the speed before it is zeroed; horizontal velocity is cleared too,
        // so the wall is not pushed again.
        if (field_5976) {
            playImpactSound(Math.abs(currentSpeed));
            currentSpeed = 0.0F;
            class_243 stoppedMovement = method_18798();
            method_18800(0.0, stoppedMovement.field_1351, 0.0);
        }
        playEngineSound();
    }

    public float method_49476() {
        return 1.0F;
    }

    @Override
    protected class_238 method_65341(class_243 position) {
        // The same 2.3 by 2.3 by 1.4 hitbox for every variant, unlike boats.
        return makeDeformedBoundingBox(position, 2.3, 2.3, 1.4);
    }

    private void playEngineSound() {
        // Plays only on the server, with a rider, above 0.01 speed, and on every eighth tick.
        if (method_37908().method_8608() || method_5642() == null || Math.abs(currentSpeed) < 0.01F || field_6012 % 8 != 0) {
            return;
        }

        float speedRatio = class_3532.method_15363(Math.abs(currentSpeed) / MAX_FORWARD_SPEED, 0.0F, 1.0F);
        // Volume rises from 0.35 to 0.80 and pitch from 0.7 to 1.35 as speed goes from zero to the
        // forward limit.
        method_5783(class_3417.field_14784, 0.35F + speedRatio * 0.45F, 0.7F + speedRatio * 0.65F);
    }

    private void playImpactSound(float impactSpeed) {
        // Impacts below 0.04 are silent, as are any within 10 ticks of the last sound.
        if (method_37908().method_8608() || impactSpeed < 0.04F || impactSoundCooldown > 0) {
            return;
        }
        float severity = class_3532.method_15363(impactSpeed / MAX_FORWARD_SPEED, 0.0F, 1.0F);
        // At top speed volume is 1.2 and pitch 0.8; at 0.13 the severity is 0.25, giving volume
        // 0.6375 and pitch 1.0625.
        method_5783(class_3417.field_14927, 0.45F + severity * 0.75F, 1.15F - severity * 0.35F);
        impactSoundCooldown = 10;
    }

    private void updateSpeed(float throttle) {
        // A destroyed engine ignores throttle: speed is scaled by 0.86 then stepped 0.012 toward
        // zero.
        if (isEngineDestroyed()) {
            currentSpeed *= 0.86F;
            currentSpeed = class_3532.method_15348(currentSpeed, 0.0F, 0.012F);
        } else if (throttle > 0.0F && currentSpeed < -0.002F || throttle < 0.0F && currentSpeed > 0.002F) {
            currentSpeed = class_3532.method_15348(currentSpeed, 0.0F, BRAKING_DECELERATION);
        } else if (throttle != 0.0F) {
            float speedLimit = throttle > 0.0F ? MAX_FORWARD_SPEED : MAX_REVERSE_SPEED;
            float lowSpeedAcceleration = throttle > 0.0F ? LOW_SPEED_FORWARD_ACCELERATION : LOW_SPEED_REVERSE_ACCELERATION;
            float highSpeedAcceleration = throttle > 0.0F ? HIGH_SPEED_FORWARD_ACCELERATION : HIGH_SPEED_REVERSE_ACCELERATION;
            // The limit for the chosen direction picks the ratio, e.g. reversing at 0.12 gives a
            // ratio of 0.5.
            float speedRatio = class_3532.method_15363(Math.abs(currentSpeed) / speedLimit, 0.0F, 1.0F);
            float acceleration = class_3532.method_16439(
                    speedRatio, lowSpeedAcceleration, highSpeedAcceleration);
            currentSpeed = class_3532.method_15363(currentSpeed + Math.signum(throttle) * acceleration, -MAX_REVERSE_SPEED, MAX_FORWARD_SPEED);
        } else {
            currentSpeed *= MOMENTUM_RETENTION;
            // Rolling resistance stops a slow coast outright instead of letting decay approach
            // zero forever.
            currentSpeed = class_3532.method_15348(currentSpeed, 0.0F, ROLLING_RESISTANCE);
        }
    }

    private void applySlopeResponse(double verticalTravel) {
        // Skipped when airborne, stopped, or on flat ground.
        if (!method_24828() || Math.abs(currentSpeed) < 0.002F || Math.abs(verticalTravel) < 0.0001) {
            return;
        }

        float slopeSpeedChange = class_3532.method_15363(
                (float) verticalTravel * SLOPE_RESPONSE, -MAX_SLOPE_SPEED_CHANGE, MAX_SLOPE_SPEED_CHANGE);
        // Climbing lowers the size of the speed and descending raises it, whatever the direction,
        // but it never crosses zero: forward 0.3 dropping 0.2 becomes 0.313.
        float speedMagnitude = class_3532.method_15363(Math.abs(currentSpeed) - slopeSpeedChange, 0.0F,
                currentSpeed >= 0.0F ? MAX_FORWARD_SPEED : MAX_REVERSE_SPEED);
        // Putting back the original sign keeps a reversing car reversing.
        currentSpeed = Math.copySign(speedMagnitude, currentSpeed);
    }

    private void updateSteering(float steeringInput) {
        float currentAngle = getSteeringAngle();
        float targetAngle = steeringInput * MAX_STEERING_ANGLE;
        // Separate constants for steering and recentring, currently equal.
        float adjustment = steeringInput == 0.0F ? STEERING_RETURN_SPEED : STEERING_SPEED;
        field_6011.method_12778(STEERING_ANGLE,
                class_3532.method_15348(currentAngle, targetAngle, adjustment));
    }

    /**
     * Same mounting rules as the boat, with a different sound.
     */
    public class_1269 method_5688(class_1657 player, class_1268 hand) {
        if (player.method_21823()) {
            return class_1269.field_5811;
        }
        if (!method_37908().method_8608() && !player.method_5765()) {
            player.method_5804(this);
            method_5783(class_3417.field_14988, 0.65F, 0.85F);
            return class_1269.field_52422;
        }
        return class_1269.field_5812;
    }

    protected boolean method_5818(class_1297 passenger) {
        // Accepts a rider only when the car is empty.
        return method_5685().isEmpty();
    }

    public class_1309 method_5642() {
        class_1297 passenger = method_31483();
        return passenger instanceof class_1309 livingPassenger ? livingPassenger : null;
    }

    public float getSteeringAngle() {
        return field_6011.method_12789(STEERING_ANGLE);
    }

    public float getVehicleYaw() {
        return field_6011.method_12789(VEHICLE_YAW);
    }

    public CarVariant getVariant() {
        return CarVariant.byId(field_6011.method_12789(VARIANT));
    }

    public void setVariant(CarVariant variant) {
        // The hitbox does not depend on the variant here, so only the tracked value changes.
        field_6011.method_12778(VARIANT, variant.ordinal());
    }

    @Override
    public void method_5674(class_2940<?> key) {
        super.method_5674(key);
        // Rebuilds the hitbox when a new yaw arrives from tracked data.
        if (VEHICLE_YAW.equals(key)) {
            method_5857(method_65341(method_19538()));
        }
    }

    private void rotateVehicleAndRider(float yawDelta) {
        // Tiny turns are skipped, so riders are not nudged by rounding noise.
        if (Math.abs(yawDelta) < 0.0001F) {
            return;
        }
        method_36456(method_36454() + yawDelta);
        rotateRider(yawDelta);
    }

    /**
     * Shifts each passenger's yaw fields, plus head and body yaw for living ones, by the same
     * delta so riders keep their facing in the car.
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

    public void setServerControlState(boolean forward, boolean backward, boolean left, boolean right) {
        // Ignored on clients, where speed and steering are not simulated.
        if (!method_37908().method_8608()) {
            setControls(forward, backward, left, right);
        }
    }

    private void setControls(boolean forward, boolean backward, boolean left, boolean right) {
        // Pressing both keys of a pair cancels it, e.g. left plus right means no steering.
        controlForward = forward && !backward;
        controlBackward = backward && !forward;
        controlLeft = left && !right;
        controlRight = right && !left;
    }

    private void clearControls() {
        controlForward = false;
        controlBackward = false;
        controlLeft = false;
        controlRight = false;
    }
}
