// Host stand-in for Fabric Loader and Fabric API (see README): written from the mod's calls, not their code.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Sends payloads from the client: each is encoded with its registered codec, decoded, and handed
 * to the server receiver for the server player the client is connected to.
 */
public final class ClientPlayNetworking {
    private ClientPlayNetworking() {
    }

    public static boolean canSend(class_8710.class_9154<?> id) {
        return class_310.current != null && class_310.current.connection != null
                && PayloadTypeRegistry.playC2S().codec(id) != null && ServerPlayNetworking.hasReceiver(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends class_8710> void send(T payload) {
        class_9139<? super class_9129, T> codec = PayloadTypeRegistry.playC2S().codec((class_8710.class_9154<T>) payload.method_56479());
        class_9129 buffer = new class_9129();
        codec.encode(buffer, payload);
        class_310.current.sent.add(payload);
        // The server receiver runs within this call; Fabric API sends over the network instead.
        ServerPlayNetworking.receive(class_310.current.connection, codec.decode(buffer));
    }
}
