/*
 * Opens the design screen over the wardrobe screen in client a, checks its buttons by translation
 * key, and checks that choosing Studio writes quameto-ui-design.json, returns to the wardrobe and
 * changes UiDesign.current(). A second test makes the write fail and expects the screen, an error
 * title and the old design to stay.
 */
package dev.quameto.client;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.network.chat.MutableComponent;
import net.neoforged.fml.loading.LocalGame;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DesignScreenTest {
    @Test void listsEveryDesignAndAChoiceIsKeptAndReturns(@TempDir Path dir) throws Exception {
        LocalGame a = WardrobeScreenTest.open(dir)[1];
        a.call(EnvironmentScreenTest.class, "show", "design");
        // The keys come back in child order: the two designs, then back.
        assertEquals("quameto.design.workshop quameto.design.studio gui.back", a.call(DesignScreenTest.class, "listed"));
        assertEquals(true, a.call(EnvironmentScreenTest.class, "shows", "Studio"));
        a.call(WardrobeScreenTest.class, "click", "quameto.design.studio");
        assertEquals("WardrobeScreen", a.call(WardrobeScreenTest.class, "screen"));
        // The file holds exactly this JSON once surrounding whitespace is trimmed.
        assertEquals("{\"design\":\"studio\"}", Files.readString(dir.resolve("a/quameto-ui-design.json")).trim());
        assertEquals("STUDIO", a.call(DesignScreenTest.class, "design"));
    }

    @Test void failedWriteKeepsTheScreenWithTheErrorTitle(@TempDir Path dir) throws Exception {
        // A non-empty directory sits at the file's path, so writing the file there fails.
        Files.createDirectories(dir.resolve("a/quameto-ui-design.json")); Files.writeString(dir.resolve("a/quameto-ui-design.json/x"), "");
        LocalGame a = WardrobeScreenTest.open(dir)[1];
        a.call(EnvironmentScreenTest.class, "show", "design");
        a.call(WardrobeScreenTest.class, "click", "quameto.design.studio");
        assertEquals("DesignScreen", a.call(WardrobeScreenTest.class, "screen"));
        assertEquals(true, a.call(EnvironmentScreenTest.class, "shows", "Could not save"));
        // The failed write leaves the current design as it was.
        assertEquals("WORKSHOP", a.call(DesignScreenTest.class, "design"));
    }

    /**
     * Each child's message is cast to MutableComponent, so a child with another message type
     * throws ClassCastException instead of being listed.
     */
    static String listed() { return String.join(" ", net.minecraft.client.Minecraft.getInstance().screen.children().stream().map(w -> ((MutableComponent) w.getMessage()).getKey()).toList()); }
    static String design() { return UiDesign.current().name(); }
}
