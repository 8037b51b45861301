// Host stand-in for Minecraft 1.21.8 (see README): written from the mod's calls, not the game's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * World: blocks, entities, and what happened (sounds, explosions). The host side ticks every entity,
 * places riders on their vehicles and drops removed entities.
 */
public class class_1937 {
    /** A sound an entity played. */
    public record Sound(class_1297 entity, class_3414 sound, float volume, float pitch) {
    }

    /** An explosion; the stand-in breaks no blocks. */
    public record Explosion(class_1297 entity, double x, double y, double z, float power, boolean fire, class_7867 type) {
    }

    public enum class_7867 {
        field_40889
    }

    private final boolean client;
    private final Map<class_2338, class_2680> blocks;
    public final List<class_1297> entities = new ArrayList<>();
    public final List<Sound> sounds = new ArrayList<>();
    public final List<Explosion> explosions = new ArrayList<>();

    protected class_1937(boolean client, Map<class_2338, class_2680> blocks) {
        this.client = client;
        this.blocks = blocks;
    }

    /** A client world that sees the same blocks as the given world. */
    public static class_1937 clientOf(class_1937 world) {
        return new class_1937(true, world.blocks);
    }

    public boolean method_8608() {
        return client;
    }

    public void setBlock(class_2338 pos, class_2248 block) {
        blocks.put(pos, block.method_9564());
    }

    public class_2248 getBlock(class_2338 pos) {
        // Unset positions give null here, while the game gives air.
        class_2680 state = blocks.get(pos);
        return state == null ? null : state.block();
    }

    public class_3610 method_8316(class_2338 pos) {
        class_2248 block = getBlock(pos);
        return new class_3610(block != null && block.isWater());
    }

    public boolean isSolid(class_2338 pos) {
        class_2248 block = getBlock(pos);
        return block != null && block.isSolid();
    }

    public boolean method_8649(class_1297 entity) {
        if (entities.contains(entity)) {
            return false;
        }
        entities.add(entity);
        return true;
    }

    public void method_8537(class_1297 entity, double x, double y, double z, float power, boolean createFire, class_7867 type) {
        explosions.add(new Explosion(entity, x, y, z, power, createFire, type));
    }

    /** One world tick: each entity not riding ticks, then its riders tick and sit on it. */
    public void tick() {
        for (class_1297 entity : new ArrayList<>(entities)) {
            if (!entity.method_5765() && entity.method_5805()) {
                entity.method_5773();
                tickRiders(entity);
            }
        }
        entities.removeIf(entity -> !entity.method_5805());
    }

    private void tickRiders(class_1297 vehicle) {
        for (class_1297 passenger : vehicle.method_5685()) {
            passenger.method_5773();
            vehicle.placeRider(passenger);
            tickRiders(passenger);
        }
    }

    /** Boxes that stop the entity: solid blocks and the entities it collides with. */
    List<class_238> obstacles(class_1297 mover, class_238 area) {
        List<class_238> boxes = new ArrayList<>();
        // Every solid block counts as a full cube here, while the game collides with each block's
        // own shape.
        for (int x = (int) Math.floor(area.minX()) - 1; x <= (int) Math.floor(area.maxX()) + 1; x++) {
            for (int y = (int) Math.floor(area.minY()) - 1; y <= (int) Math.floor(area.maxY()) + 1; y++) {
                for (int z = (int) Math.floor(area.minZ()) - 1; z <= (int) Math.floor(area.maxZ()) + 1; z++) {
                    if (isSolid(new class_2338(x, y, z))) {
                        boxes.add(new class_238(x, y, z, x + 1, y + 1, z + 1));
                    }
                }
            }
        }
        for (class_1297 other : entities) {
            if (other != mover && other.method_5805() && mover.method_30948(other)) {
                boxes.add(other.method_5829());
            }
        }
        return boxes;
    }

    /** True when any water block meets the box. */
    boolean touchesWater(class_238 box) {
        for (int x = (int) Math.floor(box.minX()); x < Math.ceil(box.maxX()); x++) {
            for (int y = (int) Math.floor(box.minY()); y < Math.ceil(box.maxY()); y++) {
                for (int z = (int) Math.floor(box.minZ()); z < Math.ceil(box.maxZ()); z++) {
                    if (!method_8316(new class_2338(x, y, z)).method_15769()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
