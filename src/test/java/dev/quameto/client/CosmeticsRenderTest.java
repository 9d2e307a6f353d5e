/*
 * Runs a server with clients and inspects how client b draws player a: vertex counts from whole
 * frames, the tail yaw spring after body turns, and the tail tip's last vertex in and out of
 * water. A second test counts buffer-source vertices for a first-person frame with the tail shown
 * or hidden by the local style. Each static helper runs inside a client through LocalGame.call, so
 * it sees only that client's copy of the world.
 */
package dev.quameto.client;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.UUID;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;
import net.neoforged.fml.loading.LocalGame;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CosmeticsRenderTest {
    static final UUID A = StyleSyncTest.A, B = StyleSyncTest.B;

    @Test void aStyledPlayerIsDrawnByItsStyleAndMovedOneWithoutAStyleIsNot(@TempDir Path dir) {
        LocalGame server = LocalGame.server(dir.resolve("server"), StyleSyncTest.MODS), a = LocalGame.client(dir.resolve("a"), StyleSyncTest.MODS), b = LocalGame.client(dir.resolve("b"), StyleSyncTest.MODS);
        server.connect(a, A); server.connect(b, B);
        server.tick(2);
        // Two ticks in, b's frame holds no vertices; twenty more ticks give the full count with
        // a's style.
        assertEquals(0, b.call(CosmeticsRenderTest.class, "drawn"));
        server.tick(20);
        int full = (int) b.call(CosmeticsRenderTest.class, "drawn");
        // After a saves with 0 passed to StyleSyncTest.save and eight ticks pass, b still draws
        // vertices but fewer than before.
        a.call(StyleSyncTest.class, "save", 0);
        server.tick(8);
        int earless = (int) b.call(CosmeticsRenderTest.class, "drawn");
        assertTrue(earless > 0 && earless < full, earless + " of " + full);
        // A 90 degree turn pushes the yaw spring below -0.01; forty ticks with no further turn
        // settle it within 0.01 of zero.
        float swing = (float) b.call(CosmeticsRenderTest.class, "turn", A, 90f);
        assertTrue(swing < -0.01f, "yaw " + swing);
        for (int i = 0; i < 40; i++) swing = (float) b.call(CosmeticsRenderTest.class, "turn", A, 0f);
        assertEquals(0, swing, 0.01);
        // Both captures set inWater; the twelve ticks between them let the water take effect, so
        // the tip must move more than 0.01 summed over x, y and z and its red must drop.
        float[] dry = (float[]) b.call(CosmeticsRenderTest.class, "tailTip", A, true);
        server.tick(12);
        float[] wet = (float[]) b.call(CosmeticsRenderTest.class, "tailTip", A, true);
        assertTrue(moved(dry, wet) > 0.01f && wet[3] < dry[3], "tail tip in water " + java.util.Arrays.toString(wet));
    }

    @Test void firstPersonTailIsBakedAndDrawnOnlyWhenTheStyleAsks(@TempDir Path dir) {
        LocalGame server = LocalGame.server(dir.resolve("server"), StyleSyncTest.MODS), a = LocalGame.client(dir.resolve("a"), StyleSyncTest.MODS);
        server.connect(a, A);
        server.tick(2);
        assertTrue((int) a.call(CosmeticsRenderTest.class, "firstPerson", 1) > 0);
        assertEquals(0, a.call(CosmeticsRenderTest.class, "firstPerson", 0));
    }

    /**
     * Sums the absolute differences of the first three entries only, so the red in index 3 is left
     * out.
     */
    static float moved(float[] from, float[] to) { return Math.abs(to[0] - from[0]) + Math.abs(to[1] - from[1]) + Math.abs(to[2] - from[2]); }
    /** Puts that player in or out of water and draws it alone through its renderer; gives the tail tip's last vertex x, y, z and red. */
    static float[] tailTip(UUID id, boolean inWater) {
        // Only this client's copy of the player is put in water.
        var minecraft = Minecraft.getInstance(); var player = minecraft.level.getPlayerByUUID(id); player.inWater = inWater;
        var renderer = minecraft.getEntityRenderDispatcher().getRenderer(player); var collector = new SubmitNodeCollector();
        // The player is submitted alone with a fresh collector and pose stack, so the entry read
        // below comes from this draw only.
        renderer.submit(renderer.createRenderState(player, 1), new PoseStack(), collector, 0);
        var tip = collector.drawn.get(RenderTypes.entityCutout(Identifier.fromNamespaceAndPath("quameto", "textures/entity/fur.png")));
        // Red is taken from bits 16 to 23 of the packed colour.
        return new float[] {tip.x, tip.y, tip.z, tip.color >> 16 & 255};
    }
    static int drawn() { return Minecraft.getInstance().render(0.5f).vertices(); }
    /** Turns the player's body, ticks this client and gives its tail yaw spring. */
    static float turn(UUID id, float degrees) {
        var player = Minecraft.getInstance().level.getPlayerByUUID(id);
        player.yBodyRot += degrees;
        Minecraft.getInstance().tick();
        // The spring is sampled at partial tick 1 after the client tick.
        return QuametoClient.motion(player).yaw.sample(1);
    }
    /** Renders one first-person frame with the tail shown or hidden there; gives the vertices the buffers drew. */
    static int firstPerson(int shown) { QuametoClient.local = QuametoClient.local.firstPersonTail(shown); return bufferedVertices(); }
    /** Renders a frame; gives the vertices drawn into the buffer source (first-person tail, petting arm). */
    static int bufferedVertices() {
        var drawn = Minecraft.getInstance().renderBuffers().bufferSource().drawn;
        // Clearing first makes the sum count only the vertices of this frame.
        drawn.clear();
        Minecraft.getInstance().render(0.5f);
        return drawn.values().stream().mapToInt(Integer::intValue).sum();
    }
}
