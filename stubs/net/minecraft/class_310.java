// Host stand-in for Minecraft 1.21.8 (see README): written from the mod's calls, not the game's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

/** The client: its world and player, options, and the server player it is connected to. */
public class class_310 {
    /** The running client, as the networking helpers find it. */
    public static class_310 current;

    public class_746 field_1724;
    public final class_315 field_1690 = new class_315();
    public final class_1937 world;
    public final class_3222 connection;
    /** Payloads this client sent. */
    public final List<Object> sent = new ArrayList<>();

    /** A client connected to a server player, with its own player in a client copy of that world. */
    public class_310(class_3222 connection) {
        this.connection = connection;
        this.world = class_1937.clientOf(connection.method_37908());
        this.field_1724 = new class_746(world, connection.name());
        world.method_8649(field_1724);
        current = this;
    }

    /** One client tick: the world, then the end-of-tick event. */
    public void tick() {
        world.tick();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    public void method_1514() {
    }
}
