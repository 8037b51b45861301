/*
 * Runs a rideable plane whose speed and attitude are simulated on the server and shared with
 * clients through synced yaw, pitch, roll and variant values. Each server tick clears the controls
 * when there is no rider, updates speed from throttle, steers yaw, and eases pitch and roll toward
 * input targets. It then forces a nose drop when stalling, turns speed and angles into a velocity
 * and moves. Clients only follow the synced yaw, turn the rider with it and move. Rider input
 * arrives through setServerControlState, and the variant chooses the collision box, seat position
 * and engine placement.
 */
package com.galnenix.crashcraft.entity.plane;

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
import net.minecraft.class_4048;

public final class PlaneEntity extends BaseVehicleEntity {
    /**
     * Angles are in degrees; the server writes them every tick, and clients read the yaw each tick
     * to follow the server's heading.
     */
    private static final class_2940<Float> VEHICLE_YAW =
            class_2945.method_12791(PlaneEntity.class, class_2943.field_13320);
    private static final class_2940<Float> VEHICLE_PITCH =
            class_2945.method_12791(PlaneEntity.class, class_2943.field_13320);
    private static final class_2940<Float> VEHICLE_ROLL =
            class_2945.method_12791(PlaneEntity.class, class_2943.field_13320);
    /**
     * Holds the variant as its ordinal, read back through PlaneVariant.byId so that an unknown
     * number falls back to VOXEL_PLANE.
     */
    private static final class_2940<Integer> VARIANT =
            class_2945.method_12791(PlaneEntity.class, class_2943.field_13327);

    private static final String VARIANT_TAG = "PlaneVariant";
    private static final String SPEED_TAG = "PlaneSpeed";
    private static final String PITCH_TAG = "PlanePitch";
    private static final String ROLL_TAG = "PlaneRoll";

    private static final float MAX_FORWARD_SPEED = 0.72F;
    private static final float MAX_REVERSE_SPEED = 0.12F;
    private static final float ACCELERATION = 0.022F;
    private static final float BRAKING = 0.035F;
    private static final float AIR_DRAG = 0.975F;
    private static final float STALL_SPEED = 0.19F;
    private static final float STALL_NOSE_DROP = -25.0F;
    private static final float YAW_RATE = 2.4F;
    private static final float MAX_PITCH = 42.0F;
    private static final float MAX_ROLL = 48.0F;

    /**
     * Signed speed along the nose, negative when reversing; only the server tick changes it, and
     * it is saved under PlaneSpeed.
     */
    private float currentSpeed;
    private boolean controlForward;
    private boolean controlBackward;
    private boolean controlLeft;
    private boolean controlRight;
    private boolean controlPitchUp;
    private boolean controlPitchDown;
    private boolean controlRollLeft;
    private boolean controlRollRight;
    /**
     * Yaw seen on the previous client tick; it stays NaN until the first tick so the rider is not
     * turned by the whole heading when the plane first appears.
     */
    private float clientLastVehicleYaw = Float.NaN;

    public PlaneEntity(class_1299<? extends PlaneEntity> entityType, class_1937 level) {
        super(entityType, level);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(VEHICLE_YAW, 0.0F);
        builder.method_56912(VEHICLE_PITCH, 0.0F);
        builder.method_56912(VEHICLE_ROLL, 0.0F);
        builder.method_56912(VARIANT, PlaneVariant.VOXEL_PLANE.ordinal());
    }

    @Override
    protected void method_5749(class_11368 input) {
        super.method_5749(input);
        currentSpeed = input.method_71423(SPEED_TAG, 0.0F);
        setVariant(PlaneVariant.byId(input.method_71424(VARIANT_TAG, PlaneVariant.VOXEL_PLANE.ordinal())));
        // Pitch and roll go straight into the synced data so clients receive the saved attitude;
        // setVariant above also rebuilds the box for the loaded variant.
        field_6011.method_12778(VEHICLE_PITCH, input.method_71423(PITCH_TAG, 0.0F));
        field_6011.method_12778(VEHICLE_ROLL, input.method_71423(ROLL_TAG, 0.0F));
    }

    @Override
    protected void method_5652(class_11372 output) {
        super.method_5652(output);
        output.method_71464(SPEED_TAG, currentSpeed);
        output.method_71465(VARIANT_TAG, getVariant().ordinal());
        output.method_71464(PITCH_TAG, getVehiclePitch());
        output.method_71464(ROLL_TAG, getVehicleRoll());
    }

    @Override
    public void method_5773() {
        tickBaseEntity();
        if (method_37908().method_8608()) {
            // Client follows the server's synced yaw and turns the rider along with it
            float synchronizedYaw = getVehicleYaw();
            if (!Float.isNaN(clientLastVehicleYaw)) {
                // The delta is wrapped so crossing the 180-degree seam is a small turn, e.g. going
                // from 170 to -170 gives 20 rather than -340.
                rotateRider(class_3532.method_15393(synchronizedYaw - clientLastVehicleYaw));
            }
            clientLastVehicleYaw = synchronizedYaw;
            method_36456(synchronizedYaw);
            moveVehicle();
            return;
        }

        // Without a controlling rider, stale inputs would keep driving the plane, so they are
        // cleared and it coasts.
        if (method_5642() == null) {
            clearControls();
        }
        updateSpeed();
        updateAttitude();
        // Stalling needs a rider, method_24828 false and a speed magnitude below 0.19; e.g. at
        // 0.15 pitch steps 2 degrees per tick toward -25, on top of the step updateAttitude just
        // took, so pitch 10 with no input goes to 9.2 and then 7.2.
        boolean stalling = method_5642() != null && !method_24828()
                && Math.abs(currentSpeed) < STALL_SPEED;
        if (stalling) {
            field_6011.method_12778(VEHICLE_PITCH, class_3532.method_15348(getVehiclePitch(), STALL_NOSE_DROP, 2.0F));
        }
        // Lift needs a rider and at least stall speed; method_5875 receives it, and without lift
        // motionY keeps the current vertical velocity instead of being set from pitch.
        boolean hasLift = method_5642() != null && !stalling && Math.abs(currentSpeed) >= STALL_SPEED;
        method_5875(hasLift);

        // Degrees to radians. Example: yaw 0, pitch 30 and speed 0.6 give horizontal 0.52 and
        // vertical 0.3, so the velocity is (0, 0.3, 0.52) and yaw 0 flies toward +Z.
        float yawRadians = getVehicleYaw() * 0.017453292F;
        float pitchRadians = getVehiclePitch() * 0.017453292F;
        float horizontal = class_3532.method_15362(pitchRadians) * currentSpeed;
        double motionY = hasLift ? class_3532.method_15374(pitchRadians) * currentSpeed : method_18798().field_1351;
        method_18800(-class_3532.method_15374(yawRadians) * horizontal, motionY,
                class_3532.method_15362(yawRadians) * horizontal);
        field_6007 = true;
        moveVehicle();
        // A horizontal collision stops the plane, so the blocked speed does not hit the wall again.
        if (field_5976) {
            currentSpeed = 0.0F;
        }
    }

    private void updateSpeed() {
        // With the engine destroyed, input is ignored and speed loses 10 percent plus 0.01 per
        // tick toward zero, e.g. 0.5 becomes 0.44.
        if (isEngineDestroyed()) {
            currentSpeed *= 0.9F;
            currentSpeed = class_3532.method_15348(currentSpeed, 0.0F, 0.01F);
            return;
        }

        float throttle = controlForward ? 1.0F : controlBackward ? -1.0F : 0.0F;
        if (throttle != 0.0F) {
            // Throttle against the current direction brakes first: at 0.5 with backward held,
            // speed falls 0.035 per tick and needs 15 ticks to reach zero before reversing begins.
            if ((throttle > 0.0F && currentSpeed < 0.0F) || (throttle < 0.0F && currentSpeed > 0.0F)) {
                currentSpeed = class_3532.method_15348(currentSpeed, 0.0F, BRAKING);
            } else {
                // Speed is clamped to [-0.12, 0.72], so going from rest to full forward at 0.022
                // per tick takes 33 ticks.
                currentSpeed = class_3532.method_15363(currentSpeed + throttle * ACCELERATION, -MAX_REVERSE_SPEED, MAX_FORWARD_SPEED);
            }
        } else {
            // Coasting applies drag and then a 0.002 step toward zero so the speed ends at exactly
            // zero, e.g. 0.5 becomes 0.4855.
            currentSpeed *= AIR_DRAG;
            currentSpeed = class_3532.method_15348(currentSpeed, 0.0F, 0.002F);
        }
    }

    private void updateAttitude() {
        float yawInput = controlLeft ? -1.0F : controlRight ? 1.0F : 0.0F;
        // Turning only happens above 0.01 speed, at 2.4 degrees per tick, and the sign flips in
        // reverse; the rider is turned by the same delta.
        if (yawInput != 0.0F && Math.abs(currentSpeed) > 0.01F) {
            float yawDelta = yawInput * YAW_RATE * Math.signum(currentSpeed);
            method_36456(method_36454() + yawDelta);
            rotateRider(yawDelta);
        }
        // Yaw is synced every tick, even when unchanged, because clients steer their copy from it.
        field_6011.method_12778(VEHICLE_YAW, method_36454());

        float pitchInput = controlPitchUp ? 1.0F : controlPitchDown ? -1.0F : 0.0F;
        float targetPitch = pitchInput * MAX_PITCH;
        field_6011.method_12778(VEHICLE_PITCH,
                class_3532.method_15348(getVehiclePitch(), targetPitch, pitchInput == 0.0F ? 0.8F : 1.8F));

        float rollInput = controlRollLeft ? -1.0F : controlRollRight ? 1.0F : 0.0F;
        float targetRoll = rollInput * MAX_ROLL;
        // Roll works the same way, toward plus or minus 48 at 3.8 degrees per tick, and back to
        // level at 2.8.
        field_6011.method_12778(VEHICLE_ROLL,
                class_3532.method_15348(getVehicleRoll(), targetRoll, rollInput == 0.0F ? 2.8F : 3.8F));
    }

    @Override
    protected class_238 method_65341(class_243 position) {
        PlaneVariant variant = getVariant();
        return makeDeformedBoundingBox(position, variant.collisionWidth(),
                variant.collisionLength(), variant.collisionHeight());
    }

    @Override
    public class_1269 method_5688(class_1657 player, class_1268 hand) {
        // Sneaking players are passed over; on the server a player not already riding is mounted
        // with a sound, and every other case returns field_5812.
        if (player.method_21823()) {
            return class_1269.field_5811;
        }
        if (!method_37908().method_8608() && !player.method_5765()) {
            player.method_5804(this);
            method_5783(class_3417.field_15131, 0.65F, 1.2F);
            return class_1269.field_52422;
        }
        return class_1269.field_5812;
    }

    @Override
    protected boolean method_5818(class_1297 passenger) {
        // Allows a single passenger only.
        return method_5685().isEmpty();
    }

    @Override
    protected class_243 method_52533(class_1297 passenger, class_4048 dimensions, float scaleFactor) {
        PlaneVariant variant = getVariant();
        // Seat offsets come from the variant, e.g. VOXEL_PLANE gives a height of 1.65 and a
        // forward offset of -0.35.
        return new class_243(0.0D, variant.seatHeight(), variant.seatForwardOffset());
    }

    @Override
    public class_1309 method_5642() {
        // Only a living first passenger controls the plane; otherwise null, which the server tick
        // treats as riderless.
        return method_31483() instanceof class_1309 living ? living : null;
    }

    public PlaneVariant getVariant() {
        return PlaneVariant.byId(field_6011.method_12789(VARIANT));
    }

    public float getVehicleYaw() {
        return field_6011.method_12789(VEHICLE_YAW);
    }

    public float getVehiclePitch() {
        return field_6011.method_12789(VEHICLE_PITCH);
    }

    public float getVehicleRoll() {
        return field_6011.method_12789(VEHICLE_ROLL);
    }

    public void setVariant(PlaneVariant variant) {
        field_6011.method_12778(VARIANT, variant.ordinal());
        // The box is rebuilt at once because its size depends on the variant.
        method_5857(method_65341(method_19538()));
    }

    @Override
    public void method_5674(class_2940<?> key) {
        super.method_5674(key);
        // Clients get the variant and yaw through synced data, so the box is rebuilt whenever
        // either changes; other keys leave it alone.
        if (VARIANT.equals(key) || VEHICLE_YAW.equals(key)) {
            method_5857(method_65341(method_19538()));
        }
    }

    public void setServerControlState(boolean forward, boolean backward, boolean left, boolean right,
                                      boolean pitchUp, boolean pitchDown, boolean rollLeft, boolean rollRight) {
        // Controls only drive the server simulation, so client calls are ignored.
        if (method_37908().method_8608()) {
            return;
        }
        // Opposing pairs cancel, so holding both forward and backward sets neither.
        controlForward = forward && !backward;
        controlBackward = backward && !forward;
        controlLeft = left && !right;
        controlRight = right && !left;
        controlPitchUp = pitchUp && !pitchDown;
        controlPitchDown = pitchDown && !pitchUp;
        controlRollLeft = rollLeft && !rollRight;
        controlRollRight = rollRight && !rollLeft;
    }

    private void clearControls() {
        controlForward = false;
        controlBackward = false;
        controlLeft = false;
        controlRight = false;
        controlPitchUp = false;
        controlPitchDown = false;
        controlRollLeft = false;
        controlRollRight = false;
    }

    private void rotateRider(float yawDelta) {
        // Each yaw field listed here moves by the same delta, keeping their differences unchanged
        // while the passenger turns with the plane.
        for (class_1297 passenger : method_5685()) {
            passenger.method_36456(passenger.method_36454() + yawDelta);
            passenger.field_5982 += yawDelta;
            if (passenger instanceof class_1309 living) {
                living.field_6241 += yawDelta;
                living.field_6259 += yawDelta;
                living.field_6283 += yawDelta;
                living.field_6220 += yawDelta;
            }
        }
    }

    @Override
    protected boolean engineAtRear() {
        // True for PIXEL_JET only.
        return getVariant() == PlaneVariant.PIXEL_JET;
    }
}
