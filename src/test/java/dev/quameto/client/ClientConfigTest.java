/*
 * Starts a client game on a directory, optionally after writing quameto.json there, and reads the
 * loaded local appearance's ears, ear fur, ear inner colour and tail idle strength back through
 * LocalGame.call. It covers missing, malformed and null files falling back to one default, an
 * older file being backfilled and backed up, and a save being read back.
 */
package dev.quameto.client;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.neoforged.fml.loading.LocalGame;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClientConfigTest {
    static List<Object> loaded(Path dir, String file) throws Exception {
        // A null file writes nothing, so the client starts with no config in that directory.
        if (file != null) Files.writeString(Files.createDirectories(dir).resolve("quameto.json"), file);
        // The unchecked cast holds because local() returns a List.
        return (List<Object>) LocalGame.client(dir, StyleSyncTest.MODS).call(ClientConfigTest.class, "local");
    }

    @Test void missingBadOrNullFileGivesTheDefault(@TempDir Path dir) throws Exception {
        List<Object> standard = loaded(dir.resolve("missing"), null);
        assertEquals(List.of(1, 0xB68A64, 0xF2D4BE, 0.4F), standard);
        assertEquals(standard, loaded(dir.resolve("bad"), "{\"ears\":"));
        assertEquals(standard, loaded(dir.resolve("null"), "null"));
    }

    @Test void olderFileIsBackfilledAndBackedUpAndASaveIsLoadedBack(@TempDir Path dir) throws Exception {
        // Fur 1193046 is 0x123456 and comes back as the ear fur, the accent 16744512 still yields
        // ear inner 0x994C26, and the missing tail idle strength takes the default 0.4.
        assertEquals(List.of(5, 0x123456, 0x994C26, 0.4F), loaded(dir, "{\"ears\":5,\"fur\":1193046,\"accent\":16744512}"));
        assertTrue(Files.exists(dir.resolve("quameto-before-1.2.1.json")));
        // A second client on the same directory reads the backfilled file, then saves and reloads.
        assertEquals(List.of(3, 0x123456, 0xABCDEF, 0.4F), LocalGame.client(dir, StyleSyncTest.MODS).call(ClientConfigTest.class, "saveAndLoad"));
        assertFalse(Files.exists(dir.resolve("quameto.json.tmp")));
    }

    static List<Object> local() { return List.of(QuametoClient.local.ears(), QuametoClient.local.earFur(), QuametoClient.local.earInner(), QuametoClient.local.tailIdleStrength()); }
    static List<Object> saveAndLoad() {
        assertTrue(ClientConfig.save(QuametoClient.local.ears(3).earFur(0x123456).earInner(0xABCDEF)));
        // Replacing local with a fresh load makes the returned values come from the file rather
        // than from the edited copy.
        QuametoClient.local = ClientConfig.load();
        return local();
    }
}
