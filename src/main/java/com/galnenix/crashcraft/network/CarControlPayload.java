/*
 * Client-to-server message with the four boolean car inputs, which VehiclePackets copies onto the
 * car the sender controls.
 */
package com.galnenix.crashcraft.network;

import com.galnenix.crashcraft.CrashCraft;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record CarControlPayload(
        boolean forward,
        boolean backward,
        boolean left,
        boolean right) implements class_8710 {

    /**
     * The id "car_control" has to be unique among the registered payloads, or the car and other
     * messages could not be told apart.
     */
    public static final class_8710.class_9154<CarControlPayload> TYPE =
            new class_8710.class_9154<>(CrashCraft.id("car_control"));

    /**
     * The field_48547 pairs are written and read in this order and fed to the constructor, so
     * swapping two pairs would swap those inputs on arrival.
     */
    public static final class_9139<class_9129, CarControlPayload> STREAM_CODEC =
            class_9139.method_56905(
                    class_9135.field_48547, CarControlPayload::forward,
                    class_9135.field_48547, CarControlPayload::backward,
                    class_9135.field_48547, CarControlPayload::left,
                    class_9135.field_48547, CarControlPayload::right,
                    CarControlPayload::new
            );

    /**
     * Hands back TYPE so the registry can find this payload's codec.
     */
    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
