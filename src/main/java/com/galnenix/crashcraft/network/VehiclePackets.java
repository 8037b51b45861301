/*
 * Registers the four vehicle payload types for client-to-server play traffic and attaches a server
 * receiver to each. The three control receivers copy key states onto the entity returned by the
 * sender's method_5854(), but only when that entity is the right vehicle class and its
 * method_5642() is the sender. The delete receiver removes that entity when it is any
 * BaseVehicleEntity.
 */
package com.galnenix.crashcraft.network;

import com.galnenix.crashcraft.CrashCraft;
import com.galnenix.crashcraft.entity.base.BaseVehicleEntity;
import com.galnenix.crashcraft.entity.boat.BoatEntity;
import com.galnenix.crashcraft.entity.car.CarEntity;
import com.galnenix.crashcraft.entity.plane.PlaneEntity;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1297;

public final class VehiclePackets {
    /**
     * Private constructor, so the class is only used through its static initialize.
     */
    private VehiclePackets() {
    }

    /**
     * Codecs are registered before the receivers, so each handler is attached to a type that
     * already has its codec.
     */
    public static void initialize() {
        PayloadTypeRegistry.playC2S().register(CarControlPayload.TYPE, CarControlPayload.STREAM_CODEC);
        PayloadTypeRegistry.playC2S().register(BoatControlPayload.TYPE, BoatControlPayload.STREAM_CODEC);
        PayloadTypeRegistry.playC2S().register(PlaneControlPayload.TYPE, PlaneControlPayload.STREAM_CODEC);
        PayloadTypeRegistry.playC2S().register(DeleteVehiclePayload.TYPE, DeleteVehiclePayload.STREAM_CODEC);

        ServerPlayNetworking.registerGlobalReceiver(CarControlPayload.TYPE, (payload, context) -> {
            class_1297 vehicle = context.player().method_5854();
            // Input from any sender who is not the car's method_5642(), or whose vehicle is not a
            // CarEntity, is dropped without a reply.
            if (vehicle instanceof CarEntity car && car.method_5642() == context.player()) {
                car.setServerControlState(payload.forward(), payload.backward(), payload.left(), payload.right());
            }
        });

        ServerPlayNetworking.registerGlobalReceiver(BoatControlPayload.TYPE, (payload, context) -> {
            class_1297 vehicle = context.player().method_5854();
            // Same sender check for boats; only BoatEntity riders that match method_5642() set the
            // four flags.
            if (vehicle instanceof BoatEntity boat && boat.method_5642() == context.player()) {
                boat.setServerControlState(payload.forward(), payload.backward(), payload.left(), payload.right());
            }
        });

        ServerPlayNetworking.registerGlobalReceiver(PlaneControlPayload.TYPE, (payload, context) -> {
            class_1297 vehicle = context.player().method_5854();
            // Passes all eight flags in the payload's order; the last four are pitch up and down,
            // then roll left and right.
            if (vehicle instanceof PlaneEntity plane && plane.method_5642() == context.player()) {
                plane.setServerControlState(payload.forward(), payload.backward(), payload.left(), payload.right(),
                        payload.pitchUp(), payload.pitchDown(), payload.rollLeft(), payload.rollRight());
            }
        });

        ServerPlayNetworking.registerGlobalReceiver(DeleteVehiclePayload.TYPE, (payload, context) -> {
            class_1297 vehicle = context.player().method_5854();
            // Any BaseVehicleEntity qualifies here; other entities, or no vehicle, leave the
            // player and the world as they are.
            if (vehicle instanceof BaseVehicleEntity) {
                // The player's method_5848() runs before the vehicle's method_31472().
                context.player().method_5848();
                vehicle.method_31472();
            }
        });

        // One log line when registration completes.
        CrashCraft.LOGGER.info("Registered CrashCraft vehicle control packets.");
    }
}
