/*
 * Sets up the client side by registering renderers for cars, boats and planes and five key
 * bindings, then hooking a handler that runs at the end of every client tick. Two static fields
 * carry state between ticks so the handler can spot when the player mounts or leaves a
 * BaseVehicleEntity. On mount it saves the camera mode from method_31044 and forces field_26665;
 * on dismount, or when the player disappears, it puts the saved mode back. While mounted, each
 * tick sends either one delete request or one control payload, chosen by the vehicle's class.
 */
package com.galnenix.crashcraft.client;

import com.galnenix.crashcraft.CrashCraft;
import com.galnenix.crashcraft.client.render.BoatRenderer;
import com.galnenix.crashcraft.client.render.CarRenderer;
import com.galnenix.crashcraft.client.render.PlaneRenderer;
import com.galnenix.crashcraft.entity.base.BaseVehicleEntity;
import com.galnenix.crashcraft.entity.boat.BoatEntity;
import com.galnenix.crashcraft.entity.car.CarEntity;
import com.galnenix.crashcraft.entity.plane.PlaneEntity;
import com.galnenix.crashcraft.network.BoatControlPayload;
import com.galnenix.crashcraft.network.CarControlPayload;
import com.galnenix.crashcraft.network.DeleteVehiclePayload;
import com.galnenix.crashcraft.network.PlaneControlPayload;
import com.galnenix.crashcraft.registry.ModEntities;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_304;
import net.minecraft.class_3675;
import net.minecraft.class_5498;

import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class CrashCraftClient implements ClientModInitializer {
	/**
	 * Shared category for the four plane keys made by registerPlaneKey; the delete key uses its
	 * own vehicle category.
	 */
	private static final String PLANE_CONTROL_CATEGORY = "key.categories.crashcraft.plane";
	private static class_304 pitchUpKey;
	private static class_304 pitchDownKey;
	private static class_304 rollLeftKey;
	private static class_304 rollRightKey;
	private static class_304 deleteVehicleKey;
	/**
	 * Mount state seen on the previous tick; comparing it with the current one finds the single
	 * tick where riding starts or stops.
	 */
	private static boolean wasRidingCrashCraftVehicle;
	/**
	 * Camera mode saved on mount and restored on dismount; null whenever the player is not riding.
	 */
	private static class_5498 cameraBeforeVehicle;

	@Override
	public void onInitializeClient() {
		EntityRendererRegistry.register(ModEntities.CAR, CarRenderer::new);
		EntityRendererRegistry.register(ModEntities.BOAT, BoatRenderer::new);
		EntityRendererRegistry.register(ModEntities.PLANE, PlaneRenderer::new);
		pitchUpKey = registerPlaneKey("key.crashcraft.plane_pitch_up", GLFW.GLFW_KEY_UP);
		pitchDownKey = registerPlaneKey("key.crashcraft.plane_pitch_down", GLFW.GLFW_KEY_DOWN);
		rollLeftKey = registerPlaneKey("key.crashcraft.plane_roll_left", GLFW.GLFW_KEY_LEFT);
		rollRightKey = registerPlaneKey("key.crashcraft.plane_roll_right", GLFW.GLFW_KEY_RIGHT);
		deleteVehicleKey = KeyBindingHelper.registerKeyBinding(new class_304(
			"key.crashcraft.delete_vehicle",
			class_3675.class_307.field_1668,
			GLFW.GLFW_KEY_BACKSPACE,
			"key.categories.crashcraft.vehicle"
		));
		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			// With no player, any saved camera mode is restored and both fields are cleared, so
			// the next player starts from the not-riding state.
			if (client.field_1724 == null) {
				if (wasRidingCrashCraftVehicle && cameraBeforeVehicle != null) {
					client.field_1690.method_31043(cameraBeforeVehicle);
				}
				wasRidingCrashCraftVehicle = false;
				cameraBeforeVehicle = null;
				return;
			}

			boolean ridingCrashCraftVehicle = client.field_1724.method_5854() instanceof BaseVehicleEntity;
			// Saving only on this edge keeps the player's own mode; saving on every tick would
			// capture the forced mode instead.
			if (ridingCrashCraftVehicle && !wasRidingCrashCraftVehicle) {
				cameraBeforeVehicle = client.field_1690.method_31044();
				client.field_1690.method_31043(class_5498.field_26665);
			} else if (!ridingCrashCraftVehicle && wasRidingCrashCraftVehicle) {
				if (cameraBeforeVehicle != null) {
					client.field_1690.method_31043(cameraBeforeVehicle);
				}
				cameraBeforeVehicle = null;
			}
			// Updated before the delete branch can return early, so a tick that sends a delete
			// still records the mount state.
			wasRidingCrashCraftVehicle = ridingCrashCraftVehicle;

			// The delete key takes the whole tick: no control packet is sent alongside the delete
			// request. A press is consumed every tick, so one made on foot is dropped, not kept for
			// the next vehicle.
			if (deleteVehicleKey.method_1436()
				&& client.field_1724.method_5854() instanceof BaseVehicleEntity
				&& ClientPlayNetworking.canSend(DeleteVehiclePayload.TYPE)) {
				ClientPlayNetworking.send(DeleteVehiclePayload.INSTANCE);
				return;
			}

			boolean forward = client.field_1690.field_1894.method_1434();
			boolean backward = client.field_1690.field_1881.method_1434();
			boolean left = client.field_1690.field_1913.method_1434();
			boolean right = client.field_1690.field_1849.method_1434();

			// A payload goes out on every mounted tick, including ticks with all flags false, not
			// only when a key changes.
			if (client.field_1724.method_5854() instanceof CarEntity) {
				CarControlPayload controls = new CarControlPayload(forward, backward, left, right);
				// canSend skips the send when the server side has not declared this payload type.
				if (ClientPlayNetworking.canSend(CarControlPayload.TYPE)) {
					ClientPlayNetworking.send(controls);
				}
			} else if (client.field_1724.method_5854() instanceof BoatEntity) {
				BoatControlPayload controls = new BoatControlPayload(forward, backward, left, right);
				if (ClientPlayNetworking.canSend(BoatControlPayload.TYPE)) {
					ClientPlayNetworking.send(controls);
				}
			} else if (client.field_1724.method_5854() instanceof PlaneEntity) {
				// Planes add the four plane-key states to the four movement flags shared with cars
				// and boats.
				PlaneControlPayload controls = new PlaneControlPayload(
					forward,
					backward,
					left,
					right,
					pitchUpKey.method_1434(),
					pitchDownKey.method_1434(),
					rollLeftKey.method_1434(),
					rollRightKey.method_1434()
				);
				if (ClientPlayNetworking.canSend(PlaneControlPayload.TYPE)) {
					ClientPlayNetworking.send(controls);
				}
			}
		});
		CrashCraft.LOGGER.info("Registered CrashCraft client renderers.");
	}

	/**
	 * Builds a binding of type class_307.field_1668 with the given default GLFW key in the plane
	 * category, registers it through KeyBindingHelper and returns it for polling with method_1434.
	 */
	private static class_304 registerPlaneKey(String translationKey, int keyCode) {
		return KeyBindingHelper.registerKeyBinding(new class_304(
			translationKey,
			class_3675.class_307.field_1668,
			keyCode,
			PLANE_CONTROL_CATEGORY
		));
	}
}
