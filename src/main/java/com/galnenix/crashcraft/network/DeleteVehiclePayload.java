/*
 * Client-to-server request with no fields; VehiclePackets answers it by removing the vehicle the
 * sender is on.
 */
package com.galnenix.crashcraft.network;

import com.galnenix.crashcraft.CrashCraft;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record DeleteVehiclePayload() implements class_8710 {

    /**
     * One shared instance is enough because the record has no components.
     */
    public static final DeleteVehiclePayload INSTANCE = new DeleteVehiclePayload();
    public static final class_8710.class_9154<DeleteVehiclePayload> TYPE =
            new class_8710.class_9154<>(CrashCraft.id("delete_vehicle"));

    /**
     * Built around INSTANCE rather than field codecs, since there is no data to read or write.
     */
    public static final class_9139<class_9129, DeleteVehiclePayload> STREAM_CODEC =
            class_9139.method_56431(INSTANCE);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
