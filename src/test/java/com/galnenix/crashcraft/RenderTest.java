/*
 * Checks that the car, boat and plane renderers draw meshes read from binary model files, and that
 * a mixin hook hides a player riding a mod vehicle. Each drawing test first writes a small mesh
 * with install, then builds the renderer through EntityRendererRegistry. That order matters
 * because creating the renderer is what reads the mesh, as the bad-mesh test shows. The test then
 * fills a render state from a client-world entity with method_62354, changes the state fields
 * under test, and draws with method_3936 into buffers. vertices checks that one layer was used and
 * that the matrix stack is back to depth 1. removeMesh deletes the written file after each test.
 */
package com.galnenix.crashcraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galnenix.crashcraft.client.mixin.PlayerRendererMixin;
import com.galnenix.crashcraft.client.render.BoatRenderState;
import com.galnenix.crashcraft.client.render.BoatRenderer;
import com.galnenix.crashcraft.client.render.CarRenderState;
import com.galnenix.crashcraft.client.render.CarRenderer;
import com.galnenix.crashcraft.client.render.PlaneMesh;
import com.galnenix.crashcraft.client.render.PlaneRenderState;
import com.galnenix.crashcraft.client.render.PlaneRenderer;
import com.galnenix.crashcraft.client.render.SoftBodyDeformer;
import com.galnenix.crashcraft.entity.car.CarEntity;
import com.galnenix.crashcraft.entity.car.CarVariant;
import com.galnenix.crashcraft.registry.ModEntities;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;

import net.minecraft.class_10055;
import net.minecraft.class_1007;
import net.minecraft.class_1299;
import net.minecraft.class_1921;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5617;
import net.minecraft.class_742;
import net.minecraft.class_746;
import net.minecraft.class_897;

import org.joml.Vector3f;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

class RenderTest {
    /**
     * The car is expected on the layer method_23580 of this texture, and the boat and plane on
     * method_23578.
     */
    private static final class_2960 WHITE = class_2960.method_60656("textures/misc/white.png");
    /**
     * Written as the last car header float, so expected car positions are model units times
     * 0.0625, for example 48 * 0.0625 = 3.0.
     */
    private static final float CAR_SCALE = 0.0625F;
    private final class_1937 world = class_1937.clientOf(TestWorld.flat());
    private final class_5617.class_5618 context = new class_5617.class_5618();
    private final class_4587 matrices = new class_4587();
    private final class_4597 buffers = new class_4597();
    /**
     * Remembers only the latest install; each test here calls install at most once, so removeMesh
     * deletes everything written.
     */
    private Path installed;

    /** Writes a mesh where the mod's own meshes are found, ahead of the shipped placeholder. */
    private void install(String file, ByteBuffer mesh) throws Exception {
        // The mesh goes under the location of the compiled test classes. createDirectories and
        // write succeed only when that location is a directory.
        Path classes = Path.of(RenderTest.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        installed = classes.resolve("assets/crashcraft/models/entity/" + file);
        Files.createDirectories(installed.getParent());
        // array() writes the whole backing array, so a mesh buffer must be filled to exactly its
        // allocated size, or trailing zero bytes become part of the file.
        Files.write(installed, mesh.array());
    }

    @AfterEach
    void removeMesh() throws Exception {
        if (installed != null) {
            Files.delete(installed);
        }
    }

    /**
     * Allocates 8 bytes for the magic and triangle count, 4 bytes per header float, and triangles
     * * bytesEach bytes that the caller fills with put. ByteBuffer writes big-endian by default.
     * The car mesh, for example, takes 8 + 4 * 4 + 3 * 17 = 75 bytes.
     */
    private static ByteBuffer mesh(int magic, int triangles, int bytesEach, float... header) {
        ByteBuffer buffer = ByteBuffer.allocate(8 + header.length * 4 + triangles * bytesEach).putInt(magic).putInt(triangles);
        for (float value : header) {
            buffer.putFloat(value);
        }
        return buffer;
    }

    /** A body, a glass and a front-wheel triangle, wheel centres at x = 20 and -20, front axle at z = -30. */
    private void installCar() throws Exception {
        install("mclaren_f1.cmesh", mesh(0x43434D33, 3, 17, 20.0F, -20.0F, -30.0F, CAR_SCALE)
                .put(new byte[] {(byte) 200, 10, 10, (byte) 255, 0, 0, 127, 0, 10, 20, -48, -10, 20, -48, 0, 40, 30})
                .put(new byte[] {30, 90, (byte) 200, (byte) 180, 2, 0, 0, -127, 5, 30, 0, -5, 30, 0, 0, 35, 5})
                .put(new byte[] {20, 20, 20, (byte) 255, 1, 127, 0, 0, 21, 5, -30, 21, 10, -30, 21, 5, -25}));
    }

    private List<class_4588.Vertex> vertices(class_1921 layer) {
        // Exactly one layer must have received vertices, and depth 1 means the renderer popped
        // every matrix it pushed.
        assertEquals(List.of(layer), List.copyOf(buffers.buffers.keySet()));
        assertEquals(1, matrices.depth());
        return buffers.buffers.get(layer).vertices;
    }

    /** Creates the renderer registered for the type, as the game does. */
    private class_897<?, ?> renderer(class_1299<?> type) {
        return EntityRendererRegistry.get(type).create(context);
    }

    private static void assertVertex(float x, float y, float z, class_4588.Vertex vertex) {
        assertVector(x, y, z, vertex.position);
    }

    private static void assertVector(float x, float y, float z, Vector3f vector) {
        // The 1.0E-4 tolerance absorbs float error from rotation, and the message names the whole
        // vector to make a failing axis easy to read.
        assertEquals(x, vector.x, 1.0E-4, "x of " + vector);
        assertEquals(y, vector.y, 1.0E-4, "y of " + vector);
        assertEquals(z, vector.z, 1.0E-4, "z of " + vector);
    }

    @Test
    void drawACarFromItsState() throws Exception {
        installCar();
        CarRenderer renderer = (CarRenderer) renderer(ModEntities.CAR);
        CarEntity car = TestWorld.spawn(ModEntities.CAR, world, 1.0, 64.0, 2.0, 0.0F);
        CarRenderState state = renderer.method_55269();
        // Filled at partial tick 0 from a freshly spawned car, which is expected to report the
        // McLaren F1 variant.
        renderer.method_62354(car, state, 0.0F);
        assertEquals(CarVariant.MCLAREN_F1.ordinal(), state.variantId);
        assertEquals(1.25F, renderer.shadowRadius());
        // The light argument 15 comes out as the light of every vertex, as the assertion on the
        // first vertex checks.
        renderer.method_3936(state, matrices, buffers, 15);

        List<class_4588.Vertex> drawn = vertices(class_1921.method_23580(WHITE));
        // Three triangles come out as 12 vertices, four per triangle. The boat and plane counts
        // below follow the same rule.
        assertEquals(12, drawn.size());
        // Turned by 180 minus the yaw: x and z change sign.
        assertVertex(-10 * CAR_SCALE, 20 * CAR_SCALE, 48 * CAR_SCALE, drawn.get(0));
        assertVertex(0, 40 * CAR_SCALE, -30 * CAR_SCALE, drawn.get(3));
        class_4588.Vertex first = drawn.get(0);
        assertEquals(List.of(200, 10, 10, 255, 15), List.of(first.red, first.green, first.blue, first.alpha, first.light));
        assertVector(0, 1, 0, first.normal);

        // Shattered glass is left out; a front wheel turns about its own centre with the steering.
        state.glassShattered = true;
        state.steeringAngle = 90.0F;
        state.frontDeformation = 1.0F;
        // The buffers are cleared so vertices sees only the second draw.
        buffers.buffers.clear();
        renderer.method_3936(state, matrices, buffers, 15);
        drawn = vertices(class_1921.method_23580(WHITE));
        // With the glass gone, two triangles remain as 8 vertices, and the wheel triangle now
        // starts at index 4 with red 20.
        assertEquals(8, drawn.size());
        assertEquals(20, drawn.get(4).red);
        // x 20 and z -31 are the wheel point after its quarter turn about the wheel centre. The
        // expected vertex feeds them through SoftBodyDeformer with front deformation 1, then
        // applies the same sign flip and scale as the body, so steering is applied before
        // deformation.
        float x = 20.0F;
        float z = -31.0F;
        assertVertex(-SoftBodyDeformer.deformX(x, 5, z, 0, 0) * CAR_SCALE,
                SoftBodyDeformer.deformY(x, 5, z, 1, 0, 0, 0, -1) * CAR_SCALE,
                -SoftBodyDeformer.deformZ(x, 5, z, 1, 0, -1) * CAR_SCALE, drawn.get(4));
        assertVertex(-10 * CAR_SCALE, SoftBodyDeformer.deformY(10, 20, -48, 1, 0, 0, 0, -1) * CAR_SCALE,
                -SoftBodyDeformer.deformZ(10, 20, -48, 1, 0, -1) * CAR_SCALE, drawn.get(0));
        // Front deformation moves this nose vertex back from its undeformed z of 48 * 0.0625.
        assertTrue(drawn.get(0).position.z < 48 * CAR_SCALE);
    }

    @Test
    void drawABoatScaledByItsVariant() throws Exception {
        // The header float 0.5 is the mesh scale; the expected positions show the boat variant
        // narrowing x further by 0.55.
        install("boat_a_boat.bmesh", mesh(0x42544D31, 1, 16, 0.5F)
                .put(new byte[] {100, 60, 20, (byte) 255, 0, 127, 0, 10, 0, 20, -10, 0, 20, 0, 10, -20}));
        BoatRenderer renderer = (BoatRenderer) renderer(ModEntities.BOAT);
        BoatRenderState state = renderer.method_55269();
        renderer.method_62354(TestWorld.spawn(ModEntities.BOAT, world, 0.0, 64.0, 0.0, 90.0F), state, 0.0F);
        // The client copy has not seen a synced yaw yet; the state takes the synced one.
        assertEquals(0.0F, state.yRot);
        // Setting yRot by hand gives the quarter turn the expected vertices assume.
        state.yRot = 90.0F;
        renderer.method_3936(state, matrices, buffers, 0);
        List<class_4588.Vertex> drawn = vertices(class_1921.method_23578(WHITE));
        assertEquals(4, drawn.size());
        // Scale (0.5 * 0.55, 0.5, 0.5), then a quarter turn: (10, 0, 20) becomes (10, 0, -2.75).
        assertVertex(10.0F, 0.0F, -2.75F, drawn.get(0));
        assertVertex(-10.0F, 5.0F, 0.0F, drawn.get(3));
        assertVector(0, 1, 0, drawn.get(0).normal);
    }

    @Test
    void drawAPlaneTurnedByYawPitchAndRoll() throws Exception {
        install("plane_voxel_plane.bmesh", mesh(0x42544D31, 2, 16, 0.25F)
                .put(new byte[] {(byte) 180, (byte) 180, (byte) 180, (byte) 255, 0, 127, 0, 0, 0, 40, 10, 0, 0, -10, 0, 0})
                .put(new byte[] {30, 90, (byte) 200, (byte) 255, 0, 127, 0, 0, 10, 0, 2, 10, 0, 0, 12, 0}));
        PlaneRenderer renderer = (PlaneRenderer) renderer(ModEntities.PLANE);
        PlaneRenderState state = renderer.method_55269();
        renderer.method_62354(TestWorld.spawn(ModEntities.PLANE, world, 0.0, 64.0, 0.0, 0.0F), state, 0.0F);
        // Yaw 180 and pitch 90; the existing example traces a point through scale and pitch.
        state.yaw = 180.0F;
        state.pitch = 90.0F;
        renderer.method_3936(state, matrices, buffers, 0);
        List<class_4588.Vertex> drawn = vertices(class_1921.method_23578(WHITE));
        assertEquals(8, drawn.size());
        // Scaled by (0.25, 0.25, -0.25), then pitched up a quarter turn: (0, 0, 40) becomes (0, 10, 0).
        assertVertex(0.0F, 10.0F, 0.0F, drawn.get(0));

        // Shattered glass removes one triangle, leaving 4 vertices. Roll 90 is applied before
        // pitch, as the worked point below shows.
        state.glassShattered = true;
        state.roll = 90.0F;
        buffers.buffers.clear();
        renderer.method_3936(state, matrices, buffers, 0);
        drawn = vertices(class_1921.method_23578(WHITE));
        assertEquals(4, drawn.size());
        // Rolled a quarter turn first: (10, 0, 0) scaled to (2.5, 0, 0) becomes (0, 2.5, 0), then pitched to (0, 0, 2.5).
        assertVertex(0.0F, 0.0F, 2.5F, drawn.get(1));
    }

    @Test
    void aMissingOrBadMeshFailsNamingTheModel() throws Exception {
        // A file with the magic the boat and plane meshes use, saved under the car's name with
        // zero triangles, must make renderer creation fail with a message naming mclaren_f1.
        install("mclaren_f1.cmesh", mesh(0x42544D31, 0, 0, 1.0F, 1.0F, 1.0F, 1.0F));
        IllegalStateException bad = assertThrows(IllegalStateException.class, () -> renderer(ModEntities.CAR));
        assertTrue(bad.getMessage().contains("mclaren_f1"), bad.getMessage());
        // A missing mesh also fails with IllegalStateException and names the requested model.
        IllegalStateException missing = assertThrows(IllegalStateException.class, () -> PlaneMesh.load("no_such_plane"));
        assertTrue(missing.getMessage().contains("no_such_plane"), missing.getMessage());
    }

    @Test
    void aPlayerRidingAModVehicleIsHidden() throws Exception {
        // The hook is found by its exact name and parameter types and made accessible. It is then
        // invoked right after method_62604 fills the state, on an instance from an empty anonymous
        // subclass.
        Method hook = PlayerRendererMixin.class.getDeclaredMethod("crashcraft$hideMountedPlayer",
                class_742.class, class_10055.class, float.class, CallbackInfo.class);
        hook.setAccessible(true);
        PlayerRendererMixin mixin = new PlayerRendererMixin() {
        };
        class_1007 renderer = new class_1007(context);
        class_746 rider = new class_746(world, "Rider");
        class_746 walker = new class_746(world, "Walker");
        rider.method_5804(TestWorld.spawn(ModEntities.BOAT, world, 0.0, 64.0, 0.0, 0.0F));

        class_10055 riding = new class_10055();
        renderer.method_62604(rider, riding, 1.0F);
        hook.invoke(mixin, rider, riding, 1.0F, new CallbackInfo("method_62604", false));
        // For the rider, both flags end up true and the name field null.
        assertTrue(riding.field_53333 && riding.field_53461);
        assertNull(riding.field_53337);

        class_10055 walking = new class_10055();
        renderer.method_62604(walker, walking, 1.0F);
        hook.invoke(mixin, walker, walking, 1.0F, new CallbackInfo("method_62604", false));
        // For a player who is not riding, both flags stay false and the name keeps its key.
        assertFalse(walking.field_53333 || walking.field_53461);
        assertEquals("Walker", walking.field_53337.key());

        // The client mixin config must list both the mixin package and the class name; without
        // them the hook method exists but is never applied in the game.
        String config = new String(RenderTest.class.getResourceAsStream("/crashcraft.client.mixins.json").readAllBytes());
        assertTrue(config.contains("\"com.galnenix.crashcraft.client.mixin\"") && config.contains("\"PlayerRendererMixin\""));
    }
}
