package com.galnenix.crashcraft.mixin;

import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin into the server class, with an empty hook at the head of method_3735.
 */
@Mixin(MinecraftServer.class)
public class ExampleMixin {
    /**
     * The injected body does nothing, so this changes no behaviour.
     */
    @Inject(at = @At("HEAD"), method = "method_3735")
    private void init(CallbackInfo info) {
        // This code is injected into the start of the targeted MinecraftServer method
    }
}
