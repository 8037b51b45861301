// Example run on the host stand-in (stubs/), not the game: starts the mod as Fabric Loader would and
// drives a car into a wall.

import com.galnenix.crashcraft.entity.car.CarEntity;
import com.galnenix.crashcraft.registry.ModEntities;
import com.galnenix.crashcraft.registry.ModItems;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.loader.Launcher;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_1838;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * Runs the mod end to end: a player places a car with the spawn item, drives it into a wall
 * through the key bindings, then deletes it.
 */
public final class CrashDemo {
    private CrashDemo() {
    }

    public static void main(String[] args) throws Exception {
        // The mod is started before anything below uses ModItems, ModEntities or the key bindings.
        Launcher.start();

        // A stone floor at y 63 and a three-block wall across it at z 20.
        class_3218 world = new class_3218();
        // The floor spans x -4..4 and z -4..24, so it covers the whole path from the car at z 0 to
        // the wall at z 20.
        for (int x = -4; x <= 4; x++) {
            for (int z = -4; z <= 24; z++) {
                world.setBlock(new class_2338(x, 63, z), class_2246.STONE);
            }
            // The wall is three blocks high (y 64..66) and as wide as the floor.
            for (int y = 64; y <= 66; y++) {
                world.setBlock(new class_2338(x, y, 20), class_2246.STONE);
            }
        }
        class_3222 player = new class_3222(world, "Driver");
        world.method_8649(player);
        class_310 client = new class_310(player);

        // Place the McLaren F1 on the floor, facing the wall, and get in on both sides.
        class_1799 stack = new class_1799(ModItems.CAR_SPAWN_ITEM, 1);
        // Using the spawn item on the top face of block (0, 63, 0) places the car; the printout
        // shows the stack count that remains afterwards.
        ModItems.CAR_SPAWN_ITEM.method_7884(new class_1838(world, player, stack, new class_2338(0, 63, 0), class_2350.UP));
        // orElseThrow stops the demo if using the item put no car into the world.
        CarEntity car = (CarEntity) world.entities.stream().filter(CarEntity.class::isInstance).findFirst().orElseThrow();
        // Interacting with the server car seats the server player.
        car.method_5688(player, class_1268.MAIN_HAND);
        // The client needs its own copy of the car, and the client player seated in it, before the
        // client will send control payloads.
        CarEntity clientCar = ModEntities.CAR.create(client.world);
        client.world.method_8649(clientCar);
        client.field_1724.method_5804(clientCar);
        System.out.printf("Placed %s at %s; items left: %d; driver seated: %b%n",
                car.getVariant(), car.method_19538(), stack.getCount(), player.method_5854() == car);

        // Hold forward until the car hits the wall.
        client.field_1690.field_1894.press();
        // The loop stops on the first tick that dents the front, or after 200 ticks if the car
        // never reaches the wall.
        for (int tick = 1; tick <= 200 && car.getFrontDeformation() == 0.0F; tick++) {
            client.tick();
            world.tick();
            // The server car's synced data is copied into the client copy, so the client copy
            // follows the server car.
            car.field_6011.copyTo(clientCar.field_6011);
            class_243 velocity = car.method_18798();
            // Prints every fifth tick and the tick of the crash. The speed is horizontal only:
            // hypot of the x and z velocity.
            if (tick % 5 == 0 || car.getFrontDeformation() > 0.0F) {
                System.out.printf("tick %3d: position %s, speed %.3f%n", tick, car.method_19538(),
                        Math.hypot(velocity.field_1352, velocity.field_1350));
            }
        }
        // Forward is released so the delete tick below does not drive the car again.
        client.field_1690.field_1894.release();
        System.out.printf("Crash: deformation front %.2f rear %.2f left %.2f right %.2f, health %.1f/%.1f%n",
                car.getFrontDeformation(), car.getRearDeformation(), car.getLeftDeformation(), car.getRightDeformation(),
                car.getVehicleHealth(), car.getMaxVehicleHealth());
        System.out.printf("Broken beams mask %d, glass shattered %b, engine destroyed %b, sounds %s%n",
                car.getBrokenBeamMask(), car.isGlassShattered(), car.isEngineDestroyed(),
                world.sounds.stream().map(sound -> sound.sound().name()).distinct().toList());

        // Press the delete key: the server takes the driver off and removes the car.
        class_304 deleteKey = KeyBindingHelper.bindings().stream()
                .filter(key -> key.translationKey().equals("key.crashcraft.delete_vehicle")).findFirst().orElseThrow();
        // The client tick sends the delete payload and the world tick handles it.
        deleteKey.press();
        client.tick();
        world.tick();
        System.out.printf("After delete: car alive %b, cars in world %d, driver riding %b%n", car.method_5805(),
                world.entities.stream().filter(CarEntity.class::isInstance).count(), player.method_5765());
    }
}
