/*
 * Checks style sync between clients a and b through a local server. A worn style shows on b only
 * after 20 to 22 ticks, and a late joiner still gets it. Of two back-to-back sends only the first
 * shows, a save arrives on the seventh tick, and logout clears the style.
 */
package dev.quameto.client;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.UUID;

import dev.quameto.StylePayload;

import net.minecraft.client.Minecraft;
import net.neoforged.fml.loading.LocalGame;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StyleSyncTest {
    static final String[] MODS = {"dev.quameto.Quameto", "dev.quameto.client.QuametoClient"};
    static final UUID A = new UUID(0, 1), B = new UUID(0, 2);

    @Test void ownStyleReachesTheOtherClientAndLogoutClearsIt(@TempDir Path dir) {
        LocalGame server = LocalGame.server(dir.resolve("server"), MODS), a = LocalGame.client(dir.resolve("a"), MODS), b = LocalGame.client(dir.resolve("b"), MODS);
        server.connect(a, A); server.connect(b, B);
        a.call(StyleSyncTest.class, "wearEars", 2);
        server.tick(19);
        assertEquals(0, b.call(StyleSyncTest.class, "earsOf", A));
        // 19 ticks are not enough; after 3 more, 22 in all, the worn 2 has arrived.
        server.tick(3);
        assertEquals(2, b.call(StyleSyncTest.class, "earsOf", A));
        // B never changed its style, so 1 is what a client reads for an untouched one.
        assertEquals(1, a.call(StyleSyncTest.class, "earsOf", B));
        server.disconnect(a);
        server.tick(2);
        assertEquals(0, b.call(StyleSyncTest.class, "earsOf", A));
    }

    @Test void lateSenderCatchesUpUpdatesAreThrottledAndASaveIsSentSixTicksLater(@TempDir Path dir) {
        LocalGame server = LocalGame.server(dir.resolve("server"), MODS), a = LocalGame.client(dir.resolve("a"), MODS), b = LocalGame.client(dir.resolve("b"), MODS);
        server.connect(a, A);
        a.call(StyleSyncTest.class, "wearEars", 2);
        server.tick(22);
        server.connect(b, B);
        server.tick(22);
        assertEquals(2, b.call(StyleSyncTest.class, "earsOf", A));
        a.call(StyleSyncTest.class, "sendTwice", 3, 4);
        server.tick(2);
        // Two payloads were sent at once: after 2 ticks b shows the first, 3, not 4.
        assertEquals(3, b.call(StyleSyncTest.class, "earsOf", A));
        a.call(StyleSyncTest.class, "save", 5);
        server.tick(6);
        // Six ticks after saving 5 the old 3 still shows; the seventh tick brings 5.
        assertEquals(3, b.call(StyleSyncTest.class, "earsOf", A));
        server.tick();
        assertEquals(5, b.call(StyleSyncTest.class, "earsOf", A));
    }

    /**
     * Builds payloads from changed copies of local without storing them, so only the sending path
     * is exercised.
     */
    static void sendTwice(int first, int second) {
        UUID self = Minecraft.getInstance().player.getUUID();
        ClientPacketDistributor.sendToServer(new StylePayload(self, QuametoClient.local.ears(first)));
        ClientPacketDistributor.sendToServer(new StylePayload(self, QuametoClient.local.ears(second)));
    }
    static void save(int ears) { QuametoClient.local = QuametoClient.local.ears(ears); QuametoClient.send(); }
    static void wearEars(int ears) { QuametoClient.local = QuametoClient.local.ears(ears); }
    static int earsOf(UUID player) {
        var level = Minecraft.getInstance().level;
        var seen = level.getPlayerByUUID(player);
        // A player missing from this level, as after logout, is looked up through a new client
        // player with the same id.
        return QuametoClient.appearance(seen != null ? seen : new net.minecraft.client.player.AbstractClientPlayer(level, player)).ears();
    }
}
