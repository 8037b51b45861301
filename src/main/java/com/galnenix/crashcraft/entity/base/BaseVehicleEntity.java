/*
 * Vehicle entities that take structural damage from collisions are built on this base. Four side
 * deformation values, a broken-beam bitmask and two flags live under keys in field_6011, while
 * health and an impact cooldown are plain fields; method_5749 and method_5652 copy all of them
 * through tagged storage. Each tick runs tickBaseEntity and then moveVehicle. When movement is cut
 * short, applyStructuralImpact turns the blocked part of the attempted motion into deformation,
 * health loss, particles and sounds, then checks for shattered glass and engine failure.
 * Subclasses read the deformation through makeDeformedBoundingBox and can override the four hooks.
 */
package com.galnenix.crashcraft.entity.base;

import net.minecraft.class_11368;
import net.minecraft.class_11372;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1313;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_238;
import net.minecraft.class_2388;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3532;

public abstract class BaseVehicleEntity extends class_1297 {
    /**
     * addDeformation caps each side at 1.0, but method_5749 writes stored values without a cap.
     */
    private static final class_2940<Float> FRONT_DEFORMATION = class_2945.method_12791(BaseVehicleEntity.class, class_2943.field_13320);
    private static final class_2940<Float> REAR_DEFORMATION = class_2945.method_12791(BaseVehicleEntity.class, class_2943.field_13320);
    private static final class_2940<Float> LEFT_DEFORMATION = class_2945.method_12791(BaseVehicleEntity.class, class_2943.field_13320);
    private static final class_2940<Float> RIGHT_DEFORMATION = class_2945.method_12791(BaseVehicleEntity.class, class_2943.field_13320);
    /**
     * Bits are FRONT_BEAM, REAR_BEAM, LEFT_BEAM and RIGHT_BEAM. addDeformation only ORs bits in;
     * method_5749 replaces the whole mask.
     */
    private static final class_2940<Integer> BROKEN_BEAM_MASK = class_2945.method_12791(BaseVehicleEntity.class, class_2943.field_13327);
    private static final class_2940<Boolean> GLASS_SHATTERED = class_2945.method_12791(BaseVehicleEntity.class, class_2943.field_13323);
    private static final class_2940<Boolean> ENGINE_DESTROYED = class_2945.method_12791(BaseVehicleEntity.class, class_2943.field_13323);

    /**
     * These names are the storage keys, so renaming one makes method_5749 miss data saved under
     * the old name and fall back to its default.
     */
    private static final String HEALTH_TAG = "VehicleHealth";
    private static final String FRONT_DEFORMATION_TAG = "FrontDeformation";
    private static final String REAR_DEFORMATION_TAG = "RearDeformation";
    private static final String LEFT_DEFORMATION_TAG = "LeftDeformation";
    private static final String RIGHT_DEFORMATION_TAG = "RightDeformation";
    private static final String BROKEN_BEAM_MASK_TAG = "BrokenBeamMask";
    private static final String GLASS_SHATTERED_TAG = "GlassShattered";
    private static final String ENGINE_DESTROYED_TAG = "EngineDestroyed";

    /**
     * Blocked motion per tick below this does no damage. At exactly 0.11 the severity formula
     * gives (0.11 - 0.08) / 0.55 ≈ 0.055.
     */
    private static final float MIN_DAMAGE_IMPULSE = 0.11F;
    /**
     * A side whose deformation reaches this value gets its beam bit set in addDeformation.
     */
    private static final float BEAM_BREAK_DEFORMATION = 0.72F;
    protected static final int FRONT_BEAM = 1;
    protected static final int REAR_BEAM = 1 << 1;
    protected static final int LEFT_BEAM = 1 << 2;
    protected static final int RIGHT_BEAM = 1 << 3;

    /**
     * Glass shatters once the largest of the four sides reaches 0.38; the engine fails once its
     * own side reaches 0.86.
     */
    private static final float GLASS_SHATTER_DEFORMATION = 0.38F;
    private static final float ENGINE_FAILURE_DEFORMATION = 0.86F;

    protected float vehicleHealth = 100.0F;
    protected float maxVehicleHealth = 100.0F;

    /**
     * Ticks left during which applyStructuralImpact returns at once; set to 6 after each damaging
     * impact and counted down in tickBaseEntity.
     */
    private int structuralImpactCooldown;

    protected BaseVehicleEntity(class_1299<?> entityType, class_1937 level) {
        super(entityType, level);

        this.field_23807 = true;
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        builder.method_56912(FRONT_DEFORMATION, 0.0F);
        builder.method_56912(REAR_DEFORMATION, 0.0F);
        builder.method_56912(LEFT_DEFORMATION, 0.0F);
        builder.method_56912(RIGHT_DEFORMATION, 0.0F);
        builder.method_56912(BROKEN_BEAM_MASK, 0);
        builder.method_56912(GLASS_SHATTERED, false);
        builder.method_56912(ENGINE_DESTROYED, false);
    }

    @Override
    protected void method_5749(class_11368 input) {
        // The second argument is the fallback when the tag is absent, so data without a health
        // entry loads at maxVehicleHealth and missing sides load as 0.
        this.vehicleHealth = input.method_71423(HEALTH_TAG, this.maxVehicleHealth);
        this.field_6011.method_12778(FRONT_DEFORMATION, input.method_71423(FRONT_DEFORMATION_TAG, 0.0F));
        this.field_6011.method_12778(REAR_DEFORMATION, input.method_71423(REAR_DEFORMATION_TAG, 0.0F));
        this.field_6011.method_12778(LEFT_DEFORMATION, input.method_71423(LEFT_DEFORMATION_TAG, 0.0F));
        this.field_6011.method_12778(RIGHT_DEFORMATION, input.method_71423(RIGHT_DEFORMATION_TAG, 0.0F));
        this.field_6011.method_12778(BROKEN_BEAM_MASK, input.method_71424(BROKEN_BEAM_MASK_TAG, 0));
        this.field_6011.method_12778(GLASS_SHATTERED, input.method_71433(GLASS_SHATTERED_TAG, false));
        this.field_6011.method_12778(ENGINE_DESTROYED, input.method_71433(ENGINE_DESTROYED_TAG, false));
    }

    @Override
    protected void method_5652(class_11372 output) {
        // maxVehicleHealth is not written, so after loading it comes from the field initializer or
        // a subclass.
        output.method_71464(HEALTH_TAG, this.vehicleHealth);
        output.method_71464(FRONT_DEFORMATION_TAG, this.getFrontDeformation());
        output.method_71464(REAR_DEFORMATION_TAG, this.getRearDeformation());
        output.method_71464(LEFT_DEFORMATION_TAG, this.getLeftDeformation());
        output.method_71464(RIGHT_DEFORMATION_TAG, this.getRightDeformation());
        output.method_71465(BROKEN_BEAM_MASK_TAG, this.getBrokenBeamMask());
        output.method_71472(GLASS_SHATTERED_TAG, this.isGlassShattered());
        output.method_71472(ENGINE_DESTROYED_TAG, this.isEngineDestroyed());
    }

    @Override
    public void method_5773() {
        this.tickBaseEntity();
        this.moveVehicle();
    }

    /**
     * Final so subclasses that override method_5773 can still call it. While the engine is
     * destroyed and method_8608 is false, fire particles appear every third value of field_6012.
     */
    protected final void tickBaseEntity() {
        super.method_5773();

        if (this.structuralImpactCooldown > 0) {
            this.structuralImpactCooldown--;
        }

        if (!this.method_37908().method_8608() && this.isEngineDestroyed() && this.field_6012 % 3 == 0) {
            this.emitEngineFire();
        }
    }

    protected final void moveVehicle() {
        // Unless method_5740 is true, 0.08 is subtracted from the vertical component each tick
        // before moving.
        class_243 movement = this.method_18798();
        if (!this.method_5740()) {
            movement = movement.method_1031(0.0, -0.08, 0.0);
        }

        class_243 start = this.method_19538();
        this.method_5784(class_1313.field_6308, movement);
        // The value read by method_19538 before and after method_5784 gives the movement really
        // made; its gap from the attempted movement is what applyStructuralImpact treats as
        // blocked.
        class_243 actualMovement = this.method_19538().method_1020(start);

        // Damage is applied only when method_8608 is false and field_5976 or field_5992 is set, so
        // deformation, health and flags change only on that side.
        if (!this.method_37908().method_8608() && (this.field_5976 || this.field_5992)) {
            applyStructuralImpact(movement, actualMovement);
        }

        // Only the horizontal movement actually made is kept as the new velocity, so speed blocked
        // by a wall is not carried into the next tick. Vertical speed is zeroed on the ground and
        // otherwise damped by 0.98.
        this.method_18800(actualMovement.field_1352, this.method_24828() ? 0.0 : movement.field_1351 * 0.98, actualMovement.field_1350);
    }

    /**
     * Example: attempted (0.5, -0.08, 0) with no movement made gives madeY = 0, blocked (0.5,
     * -0.08, 0) of length ≈ 0.506, severity (0.506 - 0.08) / 0.55 ≈ 0.775 and a health loss of
     * about 17.
     */
    private void applyStructuralImpact(class_243 attemptedMovement, class_243 actualMovement) {
        if (this.structuralImpactCooldown > 0) {
            return;
        }

        // A step up lifts the vehicle above the attempted movement. The rise is not an impact, so
        // upward movement counts as made only up to what was attempted.
        double madeY = Math.min(actualMovement.field_1351, Math.max(0.0, attemptedMovement.field_1351));
        // Example: attempted (0.3, -0.08, 0), made (0.3, 0.5, 0) gives madeY = 0 and blocked (0,
        // -0.08, 0), length 0.08, below MIN_DAMAGE_IMPULSE, so no damage.
        class_243 blockedMovement = attemptedMovement.method_1020(new class_243(actualMovement.field_1352, madeY, actualMovement.field_1350));
        float blockedSpeed = (float) blockedMovement.method_1033();

        if (blockedSpeed < MIN_DAMAGE_IMPULSE) {
            return;
        }

        // Severity rises linearly from about 0.055 at the threshold to 1.0 at a blocked length of
        // 0.63 and above.
        float severity = Math.min(1.0F, (blockedSpeed - 0.08F) / 0.55F);
        // Taken before any deformation is added so playCrashSounds can tell whether this impact
        // broke a new beam.
        int beamsBeforeImpact = this.getBrokenBeamMask();
        double horizontalLength = Math.sqrt(blockedMovement.field_1352 * blockedMovement.field_1352 + blockedMovement.field_1350 * blockedMovement.field_1350);

        // With full severity each side gains 0.35, so three such hits push all four sides past the
        // beam-break value of 0.72.
        if (horizontalLength < 0.05) {
            // Mostly vertical impact: spread the damage over every side
            float distributedDamage = severity * 0.35F;
            this.addDeformation(FRONT_DEFORMATION, distributedDamage, FRONT_BEAM);
            this.addDeformation(REAR_DEFORMATION, distributedDamage, REAR_BEAM);
            this.addDeformation(LEFT_DEFORMATION, distributedDamage, LEFT_BEAM);
            this.addDeformation(RIGHT_DEFORMATION, distributedDamage, RIGHT_BEAM);
        } else {
            // Yaw in degrees times π/180. Forward is (-sin, cos) and right is (cos, sin), so at
            // yaw 0 forward is +Z and right is +X.
            float yawRadians = this.method_36454() * 0.017453292F;
            double forwardX = -Math.sin(yawRadians);
            double forwardZ = Math.cos(yawRadians);
            double rightX = Math.cos(yawRadians);
            double rightZ = Math.sin(yawRadians);
            double forwardImpulse = blockedMovement.field_1352 * forwardX + blockedMovement.field_1350 * forwardZ;
            double rightImpulse = blockedMovement.field_1352 * rightX + blockedMovement.field_1350 * rightZ;

            // Only the dominant axis is damaged, ties going to front or rear. At yaw 0, blocked
            // (0.1, 0, 0.4) hits the front; blocked (-0.3, 0, 0.1) hits the left.
            if (Math.abs(forwardImpulse) >= Math.abs(rightImpulse)) {
                this.addDeformation(forwardImpulse >= 0.0 ? FRONT_DEFORMATION : REAR_DEFORMATION, severity, forwardImpulse >= 0.0 ? FRONT_BEAM : REAR_BEAM);
            } else {
                this.addDeformation(rightImpulse >= 0.0 ? RIGHT_DEFORMATION : LEFT_DEFORMATION, severity, rightImpulse >= 0.0 ? RIGHT_BEAM : LEFT_BEAM);
            }
        }

        // Health falls by at most 22 per impact and never below 0, so from 100 it takes at least
        // five full-severity impacts to reach 0.
        this.vehicleHealth = Math.max(0.0F, this.vehicleHealth - severity * 22.0F);
        this.emitDebris(blockedMovement, severity);
        this.playCrashSounds(severity, beamsBeforeImpact != this.getBrokenBeamMask());
        // These run after the deformation is added, so the impact that crosses a threshold is the
        // one that shatters glass or fails the engine.
        this.maybeShatterGlass();
        this.maybeDestroyEngine();
        this.structuralImpactCooldown = 6;
    }

    /**
     * Particles start at 0.35 of the larger horizontal extent of method_5829 in the blocked
     * direction. The count is 8 + round(severity × 34), so severity 0.5 gives 25 and at most 42
     * appear.
     */
    private void emitDebris(class_243 blockedMovement, float severity) {
        if (!(this.method_37908() instanceof class_3218 serverLevel)) {
            return;
        }

        // When the blocked vector is tiny, class_243.field_1353 replaces the direction computed
        // from it.
        class_243 direction = blockedMovement.method_1027() > 0.0001 ? blockedMovement.method_1029() : class_243.field_1353;
        double radius = Math.max(this.method_5829().method_17939(), this.method_5829().method_17941()) * 0.35;
        double impactX = this.method_23317() + direction.field_1352 * radius;
        double impactY = this.method_23318() + Math.min(1.2, this.method_5829().method_17940() * 0.55);
        double impactZ = this.method_23321() + direction.field_1350 * radius;
        int particleCount = 8 + Math.round(severity * 34.0F);

        serverLevel.method_65096(
            new class_2388(class_2398.field_11217, this.getDebrisBlockState()),
            impactX,
            impactY,
            impactZ,
            particleCount,
            0.35 + severity * 0.45,
            0.25 + severity * 0.35,
            0.35 + severity * 0.45,
            0.08 + severity * 0.14
        );
    }

    /**
     * The first sound gets louder and lower with severity (volume 1.35, pitch 0.75 at severity 1).
     * A second sound joins from severity 0.48, and two more play only when this impact set a new
     * beam bit.
     */
    private void playCrashSounds(float severity, boolean beamBroke) {
        this.method_5783(class_3417.field_21076, 0.55F + severity * 0.8F, 1.2F - severity * 0.45F);

        if (severity >= 0.48F) {
            this.method_5783(class_3417.field_14833, 0.45F + severity * 0.9F, 1.15F - severity * 0.5F);
        }

        if (beamBroke) {
            this.method_5783(class_3417.field_24065, 1.1F, 0.7F + this.field_5974.method_43057() * 0.25F);
            this.method_5783(class_3417.field_14542, 0.85F, 0.75F);
        }
    }

    /**
     * Runs once per vehicle: the flag makes later calls return early. It is checked only after an
     * impact, so a vehicle loaded past 0.38 with the flag false shatters on its next damaging hit.
     */
    private void maybeShatterGlass() {
        if (!this.hasBreakableGlass() || this.isGlassShattered()) {
            return;
        }

        float maximumDeformation = Math.max(Math.max(this.getFrontDeformation(), this.getRearDeformation()), Math.max(this.getLeftDeformation(), this.getRightDeformation()));
        if (maximumDeformation < GLASS_SHATTER_DEFORMATION) {
            return;
        }

        this.field_6011.method_12778(GLASS_SHATTERED, true);
        this.method_5783(class_3417.field_15081, 1.25F, 0.85F + this.field_5974.method_43057() * 0.3F);

        if (this.method_37908() instanceof class_3218 serverLevel) {
            serverLevel.method_65096(
                new class_2388(class_2398.field_11217, class_2246.field_10033.method_9564()),
                this.method_23317(),
                this.method_23318() + Math.min(1.6, this.method_5829().method_17940() * 0.7),
                this.method_23321(),
                28,
                0.8,
                0.45,
                0.8,
                0.18
            );
        }
    }

    /**
     * engineAtRear picks which side's deformation counts. The flag is set before the explosion is
     * created, so a repeat call returns early instead of exploding again.
     */
    private void maybeDestroyEngine() {
        if (!this.hasCombustionEngine() || this.isEngineDestroyed()) {
            return;
        }

        float engineDeformation = this.engineAtRear() ? this.getRearDeformation() : this.getFrontDeformation();
        if (engineDeformation < ENGINE_FAILURE_DEFORMATION) {
            return;
        }

        this.field_6011.method_12778(ENGINE_DESTROYED, true);
        this.method_5639(20.0F);
        class_243 enginePosition = this.getEnginePosition();
        this.method_37908().method_8537(this, enginePosition.field_1352, enginePosition.field_1351, enginePosition.field_1350, 2.35F, true, class_1937.class_7867.field_40889);
    }

    /**
     * Called from tickBaseEntity every third value of field_6012 while the engine is destroyed; it
     * does nothing unless the level is a class_3218.
     */
    private void emitEngineFire() {
        if (!(this.method_37908() instanceof class_3218 serverLevel)) {
            return;
        }

        class_243 enginePosition = this.getEnginePosition();
        serverLevel.method_65096(class_2398.field_11240, enginePosition.field_1352, enginePosition.field_1351, enginePosition.field_1350, 6, 0.3, 0.28, 0.3, 0.035);
        serverLevel.method_65096(class_2398.field_11237, enginePosition.field_1352, enginePosition.field_1351 + 0.2, enginePosition.field_1350, 4, 0.35, 0.4, 0.35, 0.025);
    }

    /**
     * The point lies along the forward direction, ahead or, for engineAtRear, behind. The distance
     * is 0.3 of the larger horizontal extent, capped at 2.8; the height is 0.45 of method_17940,
     * capped at 1.0. Example: yaw 0 with extents of 4 puts it 1.2 ahead on +Z.
     */
    private class_243 getEnginePosition() {
        float yawRadians = this.method_36454() * 0.017453292F;
        double direction = this.engineAtRear() ? -1.0 : 1.0;
        double distance = Math.min(2.8, Math.max(this.method_5829().method_17939(), this.method_5829().method_17941()) * 0.3);
        return new class_243(
            this.method_23317() - Math.sin(yawRadians) * distance * direction,
            this.method_23318() + Math.min(1.0, this.method_5829().method_17940() * 0.45),
            this.method_23321() + Math.cos(yawRadians) * distance * direction
        );
    }

    /**
     * Overridable hooks: the debris block state, whether glass and an engine exist, and which end
     * holds the engine.
     */
    protected class_2680 getDebrisBlockState() {
        return class_2246.field_10085.method_9564();
    }

    protected boolean hasBreakableGlass() {
        return true;
    }

    protected boolean hasCombustionEngine() {
        return true;
    }

    protected boolean engineAtRear() {
        return false;
    }

    /**
     * Each half-size shrinks with its own side's deformation, moving the centre away from the
     * damaged side. Example: length 4, front 1.0, rear 0 gives frontExtent 1.04, rearExtent 2.0,
     * halfLength 1.52 and forwardOffset -0.48. Height loses up to 20% from the largest side.
     */
    protected final class_238 makeDeformedBoundingBox(class_243 position, double width, double length, double height) {
        double leftExtent = width * 0.5 * deformationScale(this.getLeftDeformation());
        double rightExtent = width * 0.5 * deformationScale(this.getRightDeformation());
        double frontExtent = length * 0.5 * deformationScale(this.getFrontDeformation());
        double rearExtent = length * 0.5 * deformationScale(this.getRearDeformation());
        double halfWidth = (leftExtent + rightExtent) * 0.5;
        double halfLength = (frontExtent + rearExtent) * 0.5;
        double rightOffset = (rightExtent - leftExtent) * 0.5;
        double forwardOffset = (frontExtent - rearExtent) * 0.5;
        double yawRadians = this.method_36454() * 0.017453292F;
        double forwardX = -Math.sin(yawRadians);
        double forwardZ = Math.cos(yawRadians);
        double rightX = Math.cos(yawRadians);
        double rightZ = Math.sin(yawRadians);
        double centerX = position.field_1352 + forwardX * forwardOffset + rightX * rightOffset;
        double centerZ = position.field_1350 + forwardZ * forwardOffset + rightZ * rightOffset;
        // The rotated rectangle is projected onto the axes: at yaw 0 extentX is halfWidth, while
        // at 45° both extents are (halfWidth + halfLength) × 0.707, enough to hold the turned
        // rectangle.
        double extentX = Math.abs(rightX) * halfWidth + Math.abs(forwardX) * halfLength;
        double extentZ = Math.abs(rightZ) * halfWidth + Math.abs(forwardZ) * halfLength;
        float maximumDeformation = Math.max(Math.max(this.getFrontDeformation(), this.getRearDeformation()), Math.max(this.getLeftDeformation(), this.getRightDeformation()));
        double deformedHeight = height * (1.0 - maximumDeformation * 0.2);

        return new class_238(
            centerX - extentX,
            position.field_1351,
            centerZ - extentZ,
            centerX + extentX,
            position.field_1351 + deformedHeight,
            centerZ + extentZ
        );
    }

    /**
     * For deformation from 0 to 1 the scale falls from 1.0 to 0.52.
     */
    private static double deformationScale(float deformation) {
        return 1.0 - class_3532.method_15363(deformation, 0.0F, 1.0F) * 0.48;
    }

    @Override
    public void method_5674(class_2940<?> key) {
        super.method_5674(key);

        if (FRONT_DEFORMATION.equals(key) || REAR_DEFORMATION.equals(key) || LEFT_DEFORMATION.equals(key) || RIGHT_DEFORMATION.equals(key)) {
            this.method_5857(this.method_65341(this.method_19538()));
        }
    }

    /**
     * Example: a side at 0.5 hit with 0.3 becomes 0.8, crosses 0.72 and gets its bit. A second hit
     * ORs the same bit again, changing nothing.
     */
    private void addDeformation(class_2940<Float> zone, float amount, int beamFlag) {
        float deformation = Math.min(1.0F, this.field_6011.method_12789(zone) + amount);
        this.field_6011.method_12778(zone, deformation);

        if (deformation >= BEAM_BREAK_DEFORMATION) {
            this.field_6011.method_12778(BROKEN_BEAM_MASK, this.getBrokenBeamMask() | beamFlag);
        }
    }

    @Override
    public boolean method_5863() {
        return true;
    }

    @Override
    public boolean method_5810() {
        return false;
    }

    @Override
    public boolean method_30948(class_1297 other) {
        return !this.method_5794(other);
    }

    @Override
    public boolean method_30949(class_1297 other) {
        return other.method_5805() && !this.method_5794(other);
    }

    @Override
    public boolean method_64397(class_3218 level, class_1282 damageSource, float amount) {
        return false;
    }

    /**
     * vehicleHealth is a plain field, while the getters below read keys from field_6011.
     */
    public float getVehicleHealth() {
        return this.vehicleHealth;
    }

    public float getMaxVehicleHealth() {
        return this.maxVehicleHealth;
    }

    public float getFrontDeformation() {
        return this.field_6011.method_12789(FRONT_DEFORMATION);
    }

    public float getRearDeformation() {
        return this.field_6011.method_12789(REAR_DEFORMATION);
    }

    public float getLeftDeformation() {
        return this.field_6011.method_12789(LEFT_DEFORMATION);
    }

    public float getRightDeformation() {
        return this.field_6011.method_12789(RIGHT_DEFORMATION);
    }

    public int getBrokenBeamMask() {
        return this.field_6011.method_12789(BROKEN_BEAM_MASK);
    }

    public boolean isGlassShattered() {
        return this.field_6011.method_12789(GLASS_SHATTERED);
    }

    public boolean isEngineDestroyed() {
        return this.field_6011.method_12789(ENGINE_DESTROYED);
    }
}
