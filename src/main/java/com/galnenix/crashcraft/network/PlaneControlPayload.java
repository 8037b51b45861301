/*
 * Client-to-server message with eight boolean plane inputs: the four movement keys sent for cars
 * and boats, plus a pitch pair and a roll pair.
 */
package com.galnenix.crashcraft.network;

import com.galnenix.crashcraft.CrashCraft;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record PlaneControlPayload(
        boolean forward,
        boolean backward,
        boolean left,
        boolean right,
        boolean pitchUp,
        boolean pitchDown,
        boolean rollLeft,
        boolean rollRight) implements class_8710 {

    /**
     * The id "plane_control" must stay unique among the payload ids so plane input is not routed
     * to another receiver.
     */
    public static final class_8710.class_9154<PlaneControlPayload> TYPE =
            new class_8710.class_9154<>(CrashCraft.id("plane_control"));

    /**
     * method_65036 takes eight codec and getter pairs, where the four-field payloads use
     * method_56905; the pair order is the order on the wire, so moving pitchUp after pitchDown
     * would swap the two on arrival.
     */
    public static final class_9139<class_9129, PlaneControlPayload> STREAM_CODEC =
            class_9139.method_65036(
                    class_9135.field_48547, PlaneControlPayload::forward,
                    class_9135.field_48547, PlaneControlPayload::backward,
                    class_9135.field_48547, PlaneControlPayload::left,
                    class_9135.field_48547, PlaneControlPayload::right,
                    class_9135.field_48547, PlaneControlPayload::pitchUp,
                    class_9135.field_48547, PlaneControlPayload::pitchDown,
                    class_9135.field_48547, PlaneControlPayload::rollLeft,
                    class_9135.field_48547, PlaneControlPayload::rollRight,
                    PlaneControlPayload::new
            );

    /**
     * Returns TYPE so this instance resolves to its registered codec and receiver.
     */
    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
