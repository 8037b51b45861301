// Host stand-in for Minecraft 1.21.8 (see README): written from the mod's calls, not the game's code.
package net.minecraft.server;

/** The server; here only the method a mixin targets. */
public class MinecraftServer {
    public void method_3735() {
    }
}
