// Host stand-in for Fabric Loader and Fabric API (see README): written from the mod's calls, not their code.
package net.fabricmc.api;

/** Physical side. */
public enum EnvType {
    CLIENT, SERVER
}
