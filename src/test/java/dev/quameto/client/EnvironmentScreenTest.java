/*
 * Uses the three games from WardrobeScreenTest.open to edit environment settings on the screen in
 * client a, save them, and check that they reach a's file, a's own copy and the other client,
 * where they change A's motion. The second test makes the save fail and then checks the error,
 * reset and cancel. Helpers run inside one client through LocalGame.call and return strings or
 * numbers, so settings are compared through toString.
 */
package dev.quameto.client;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import dev.quameto.EnvironmentSettings;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.neoforged.fml.loading.LocalGame;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EnvironmentScreenTest {
    static final UUID A = StyleSyncTest.A;
    /**
     * Kept as a string because environmentOf returns toString across the call boundary.
     */
    static final String DEFAULT = EnvironmentSettings.DEFAULT.toString();

    @Test void saveStoresWritesAndReachesTheOtherClientsMotion(@TempDir Path dir) throws Exception {
        LocalGame[] g = WardrobeScreenTest.open(dir);
        g[1].call(EnvironmentScreenTest.class, "show", "environment");
        // The other client marks its copy of A as crouching; under default settings three ticks
        // give a spread above 0.05.
        g[2].call(EnvironmentScreenTest.class, "crouch", A);
        g[0].tick(3);
        assertTrue((float) g[2].call(EnvironmentScreenTest.class, "spread", A) > 0.05f);
        g[1].call(WardrobeScreenTest.class, "click", "quameto.environment.tail");
        g[1].call(WardrobeScreenTest.class, "click", "quameto.environment.option.4");
        g[1].call(WardrobeScreenTest.class, "click", "quameto.save");
        // The expected record is built the way the clicks edit it: tail wetness off and value 4
        // set to 0.
        EnvironmentSettings saved = EnvironmentSettings.DEFAULT.tail(false).value(4, 0);
        assertEquals("WardrobeScreen", g[1].call(WardrobeScreenTest.class, "screen"));
        assertEquals(saved.toString(), g[1].call(EnvironmentScreenTest.class, "environmentOf", A));
        // The written file must decode to the same record.
        assertEquals(saved, EnvironmentSettings.decode(Files.readString(dir.resolve("a/quameto-environment-1.3.json"))));
        g[0].tick(7);
        // Seven ticks carry the saved settings to the other client, where A, still crouching, now
        // has a spread of exactly 0.
        assertEquals(saved.toString(), g[2].call(EnvironmentScreenTest.class, "environmentOf", A));
        assertEquals(0f, g[2].call(EnvironmentScreenTest.class, "spread", A));
    }

    @Test void failedSaveShowsTheErrorResetRestoresCancelStoresNothing(@TempDir Path dir) throws Exception {
        // A non-empty directory sits at the file's path, so the save cannot write it.
        Files.createDirectories(dir.resolve("a/quameto-environment-1.3.json")); Files.writeString(dir.resolve("a/quameto-environment-1.3.json/x"), "");
        LocalGame a = WardrobeScreenTest.open(dir)[1];
        a.call(EnvironmentScreenTest.class, "show", "environment");
        a.call(WardrobeScreenTest.class, "click", "quameto.environment.ears");
        a.call(WardrobeScreenTest.class, "click", "quameto.save");
        assertEquals("EnvironmentScreen", a.call(WardrobeScreenTest.class, "screen"));
        assertEquals(true, a.call(EnvironmentScreenTest.class, "shows", "Could not save"));
        // The failed save keeps the screen and its edited draft, so wet ears still read Off until
        // reset restores On.
        assertEquals(true, a.call(EnvironmentScreenTest.class, "shows", "Wet ears: Off"));
        a.call(WardrobeScreenTest.class, "click", "quameto.reset");
        assertEquals(true, a.call(EnvironmentScreenTest.class, "shows", "Wet ears: On"));
        a.call(WardrobeScreenTest.class, "click", "quameto.environment.ears");
        a.call(WardrobeScreenTest.class, "click", "gui.cancel");
        assertEquals("WardrobeScreen", a.call(WardrobeScreenTest.class, "screen"));
        // Cancel after another toggle stores nothing, so a's settings stay the default.
        assertEquals(DEFAULT, a.call(EnvironmentScreenTest.class, "environmentOf", A));
    }

    /** Opens the environment or design screen over the one open now. */
    static void show(String which) { Minecraft mc = Minecraft.getInstance(); Screen parent = mc.screen; mc.setScreen(which.equals("design") ? new DesignScreen(parent) : new EnvironmentScreen(parent)); }
    /** Draws a frame; gives whether that text was drawn. */
    static boolean shows(String text) { WardrobeScreenTest.frame(); return Minecraft.getInstance().lastGui.drawn.contains("text " + text); }
    /**
     * Sets crouching only on this client's copy of the player.
     */
    static void crouch(UUID id) { Minecraft.getInstance().level.getPlayerByUUID(id).crouching = true; }
    /**
     * Reads the settings this client holds for that player.
     */
    static String environmentOf(UUID id) { return QuametoClient.environment(Minecraft.getInstance().level.getPlayerByUUID(id)).toString(); }
    /**
     * Samples the spread at partial tick 1.
     */
    static float spread(UUID id) { return QuametoClient.motion(Minecraft.getInstance().level.getPlayerByUUID(id)).environment.spread(1); }
}
