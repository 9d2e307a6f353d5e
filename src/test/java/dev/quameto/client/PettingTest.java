/*
 * Runs a local server with clients a and b as players A and B through LocalGame, calling this
 * class's static helpers by name inside each game. aimed turns a's view onto B's ear or tail. The
 * tests then hold the key and move A up and down. They read on b whether contact, ear push and
 * tail motion arrive, and on a whether the hands hide and return.
 */
package dev.quameto.client;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.UUID;

import dev.quameto.PetPayload;
import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.neoforged.fml.loading.LocalGame;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

class PettingTest {
    static final UUID A = StyleSyncTest.A, B = StyleSyncTest.B;

    static LocalGame[] aimed(Path dir, boolean tail) {
        LocalGame server = LocalGame.server(dir.resolve("server"), StyleSyncTest.MODS), a = LocalGame.client(dir.resolve("a"), StyleSyncTest.MODS), b = LocalGame.client(dir.resolve("b"), StyleSyncTest.MODS);
        server.connect(a, A); server.connect(b, B);
        server.tick(22);
        // aim runs inside client a's game; without a hit, the later touches would reach nothing.
        assertEquals(true, a.call(PettingTest.class, "aim", B, tail));
        return new LocalGame[] {server, a, b};
    }

    @Test void heldKeyTouchesTheOtherPlayersEarHidesOwnHandsAndFadesAfterRelease(@TempDir Path dir) {
        LocalGame[] g = aimed(dir, false);
        assertEquals(2, g[1].call(PettingTest.class, "hands"));
        g[1].call(PettingTest.class, "key", true);
        // Alternating ±0.02 steps move A up and down while the key is held, with one server tick
        // after each of the 6 strokes.
        for (int i = 0; i < 6; i++) { g[1].call(PettingTest.class, "stroke", i % 2 == 0 ? 0.02f : -0.02f); g[0].tick(); }
        assertTrue((float) g[2].call(PettingTest.class, "contact", B) > 0.5f);
        assertNotEquals(0f, g[2].call(PettingTest.class, "earPush", B));
        assertTrue((int) g[2].call(CosmeticsRenderTest.class, "bufferedVertices") > 0);
        assertEquals(0, g[1].call(PettingTest.class, "hands"));
        g[1].call(PettingTest.class, "key", false);
        // Eight server ticks after release must bring contact on b to exactly 0 and a's two hands
        // back.
        g[0].tick(8);
        assertEquals(0f, g[2].call(PettingTest.class, "contact", B));
        assertEquals(2, g[1].call(PettingTest.class, "hands"));
    }

    @Test void aTouchFromTooFarAwayIsDropped(@TempDir Path dir) {
        LocalGame[] g = aimed(dir, false);
        // Only the server's copy of A is moved, to x 3, before the key is pressed.
        g[0].call(PettingTest.class, "moveOnServer", A, 3.0);
        g[1].call(PettingTest.class, "key", true);
        g[0].tick(6);
        assertEquals(0f, g[2].call(PettingTest.class, "contact", B));
    }

    @Test void aTouchSentEveryTickIsKeptPastTheTimeout(@TempDir Path dir) {
        LocalGame[] g = aimed(dir, false);
        // Sends the payload directly on each of 16 ticks, twice the 8 ticks after which a released
        // touch has faded.
        for (int i = 0; i < 16; i++) { g[1].call(PettingTest.class, "send"); g[0].tick(); }
        assertTrue((float) g[2].call(PettingTest.class, "contact", B) > 0.5f);
    }

    @Test void aTouchOnTheTailMovesTheTailDrawnOnTheOtherClient(@TempDir Path dir) {
        LocalGame[] g = aimed(dir, true);
        float[] still = (float[]) g[2].call(CosmeticsRenderTest.class, "tailTip", B, false);
        g[1].call(PettingTest.class, "key", true);
        for (int i = 0; i < 6; i++) { g[1].call(PettingTest.class, "stroke", i % 2 == 0 ? 0.02f : -0.02f); g[0].tick(); }
        assertTrue(CosmeticsRenderTest.moved(still, (float[]) g[2].call(CosmeticsRenderTest.class, "tailTip", B, false)) > 0.01f);
    }

    /** Turns the local player until the pet ray hits that player's tail or ear; gives whether it does. */
    static boolean aim(UUID target, boolean tail) {
        var player = Minecraft.getInstance().player;
        // Scans 72 yaws by 37 pitches in 5° steps and stops at the first pose that hits. The
        // previous rotations are set too, so old and new angles agree.
        for (int yaw = -180; yaw < 180; yaw += 5) for (int pitch = -90; pitch <= 90; pitch += 5) {
            player.yHeadRot = player.yHeadRotO = yaw; player.setXRot(pitch); player.xRotO = pitch;
            var hit = PettingClient.pick(1);
            // Part 0 counts as the tail and any other part as an ear.
            if (hit != null && (hit.part() == 0) == tail && hit.player().getUUID().equals(target)) return true;
        }
        return false;
    }
    static void send() { var hit = PettingClient.pick(1); var at = hit.point().subtract(hit.player().position()); ClientPacketDistributor.sendToServer(new PetPayload(A, hit.player().getUUID(), hit.part(), (float) at.x, (float) at.y, (float) at.z)); }
    static void key(boolean down) { if (down) Minecraft.getInstance().press(GLFW.GLFW_KEY_G); else Minecraft.getInstance().release(GLFW.GLFW_KEY_G); }
    static void stroke(float dy) { var player = Minecraft.getInstance().player; player.setPos(0, player.getY() + dy, 0); }
    static float earPush(UUID id) { var motion = QuametoClient.motion(Minecraft.getInstance().level.getPlayerByUUID(id)); return Math.abs(motion.petEar[0].sample(1)) + Math.abs(motion.petEar[1].sample(1)); }
    static float contact(UUID target) { return PettingClient.earContact(target); }
    /**
     * Renders one frame so Minecraft.render recounts the hands whose hand and arm events were not
     * cancelled; it draws them only in first person.
     */
    static int hands() { Minecraft.getInstance().render(1); return Minecraft.getInstance().handsDrawn; }
    static void moveOnServer(UUID id, double x) throws ReflectiveOperationException {
        // The server sits in a private static field of LocalGame, read by reflection with a null
        // target.
        var field = LocalGame.class.getDeclaredField("server"); field.setAccessible(true);
        ((MinecraftServer) field.get(null)).getPlayerList().getPlayer(id).setPos(x, 0, 0);
    }
}
