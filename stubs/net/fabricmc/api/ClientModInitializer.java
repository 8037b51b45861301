// Host stand-in for Fabric Loader and Fabric API (see README): written from the mod's calls, not their code.
package net.fabricmc.api;

/** Client entrypoint. */
public interface ClientModInitializer {
    void onInitializeClient();
}
