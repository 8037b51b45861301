/*
 * After class_1007's method_62604 has filled a class_10055 for a player, this injection overwrites
 * part of that state whenever the player rides any BaseVehicleEntity.
 */
package com.galnenix.crashcraft.client.mixin;

import com.galnenix.crashcraft.entity.base.BaseVehicleEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10055;
import net.minecraft.class_1007;
import net.minecraft.class_742;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_1007.class)
public abstract class PlayerRendererMixin {
	@Inject(
		method = "method_62604(Lnet/minecraft/class_742;Lnet/minecraft/class_10055;F)V",
		at = @At("TAIL")
	)
	private void crashcraft$hideMountedPlayer(
		class_742 player,
		class_10055 state,
		float partialTick,
		CallbackInfo callbackInfo
	) {
		// Injecting at TAIL lets these writes replace whatever the method set; players on foot or
		// on other mounts keep the original state.
		if (player.method_5854() instanceof BaseVehicleEntity) {
			state.field_53333 = true;
			state.field_53461 = true;
			state.field_53337 = null;
		}
	}
}
