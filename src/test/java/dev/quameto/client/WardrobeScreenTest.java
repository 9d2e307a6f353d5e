/*
 * Works the wardrobe screen on client a of a local server with two clients. open presses the key;
 * click and type then find widgets by translation key or text and feed them real mouse and key
 * events. preview reads the draft, falling back to the saved style. The tests cover what Save
 * sends to b and writes to a's config, a bad hex, Reset, Cancel, per-segment colours and the kept
 * theme. A shifted clock lets clicks and frames skip animations.
 */
package dev.quameto.client;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.util.Util;
import net.neoforged.fml.loading.LocalGame;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WardrobeScreenTest {
    static final String[] MODS = StyleSyncTest.MODS;
    static final UUID A = new UUID(0, 1), B = new UUID(0, 2);

    static LocalGame[] open(Path dir) {
        LocalGame server = LocalGame.server(dir.resolve("server"), MODS), a = LocalGame.client(dir.resolve("a"), MODS), b = LocalGame.client(dir.resolve("b"), MODS);
        server.connect(a, A); server.connect(b, B);
        server.tick(25);
        // 75 is GLFW's K key; the extra tick gives the client a tick to handle the click.
        a.call(WardrobeScreenTest.class, "press", 75);
        server.tick();
        return new LocalGame[] {server, a, b};
    }

    @Test void keyOpensWardrobeTabsBuildAndSaveStoresAndSends(@TempDir Path dir) throws Exception {
        LocalGame[] g = open(dir);
        assertEquals("WardrobeScreen", g[1].call(WardrobeScreenTest.class, "screen"));
        // Each of tabs 3 down to 0 must leave more than 10 widgets once clicked.
        for (int tab = 3; tab >= 0; tab--) assertTrue((int) g[1].call(WardrobeScreenTest.class, "click", "quameto.tab." + tab) > 10);
        g[1].call(WardrobeScreenTest.class, "click", "quameto.custom_colors");
        assertEquals(true, g[1].call(WardrobeScreenTest.class, "type", "quameto.fur_color", "#12ab3c"));
        g[1].call(WardrobeScreenTest.class, "click", "quameto.save");
        // Eight server ticks let the saved style reach client b.
        g[0].tick(8);
        assertEquals(0x12ab3c, g[2].call(WardrobeScreenTest.class, "furOf", A));
        // String.valueOf writes the colour in decimal, so the config must hold it as a decimal
        // number.
        assertTrue(Files.readString(dir.resolve("a/quameto.json")).contains(String.valueOf(0x12ab3c)));
        assertEquals("none", g[1].call(WardrobeScreenTest.class, "screen"));
    }

    @Test void badHexIsRefusedResetAndCancelDropTheDraft(@TempDir Path dir) {
        LocalGame[] g = open(dir);
        g[1].call(WardrobeScreenTest.class, "click", "quameto.custom_colors");
        assertEquals(false, g[1].call(WardrobeScreenTest.class, "type", "quameto.accent_color", "#12345G"));
        // The refused text leaves the accent at its prior value, while the six-digit form without
        // '#' below is accepted.
        assertEquals(0xF2D4BE, g[1].call(WardrobeScreenTest.class, "preview", "accent"));
        assertEquals(true, g[1].call(WardrobeScreenTest.class, "type", "quameto.accent_color", "123456"));
        assertEquals(0x123456, g[1].call(WardrobeScreenTest.class, "preview", "accent"));
        g[1].call(WardrobeScreenTest.class, "click", "quameto.reset");
        assertEquals(0xF2D4BE, g[1].call(WardrobeScreenTest.class, "preview", "accent"));
        g[1].call(WardrobeScreenTest.class, "click", "quameto.color");
        assertEquals(3618884, g[1].call(WardrobeScreenTest.class, "preview", "fur"));
        g[1].call(WardrobeScreenTest.class, "click", "gui.cancel");
        // Cancel must give back the fur from before this screen's changes.
        assertEquals(0xB68A64, g[1].call(WardrobeScreenTest.class, "preview", "fur"));
    }

    @Test void tailSegmentsTakeTheirOwnColourAndInheritAgain(@TempDir Path dir) {
        LocalGame[] g = open(dir);
        g[1].call(WardrobeScreenTest.class, "click", "quameto.custom_colors");
        for (int i = 0; i < 5; i++) g[1].call(WardrobeScreenTest.class, "click", "quameto.color_target");
        g[1].call(WardrobeScreenTest.class, "click", "<");
        g[1].call(WardrobeScreenTest.class, "type", "quameto.fur_color", "#010203");
        // The clicks above aim typing at segment 5 alone, so the fur stays unchanged.
        assertEquals(0x010203, g[1].call(WardrobeScreenTest.class, "preview", "segment5"));
        assertEquals(0xB68A64, g[1].call(WardrobeScreenTest.class, "preview", "fur"));
        g[1].call(WardrobeScreenTest.class, "click", "quameto.segment_inherit");
        assertEquals(-1, g[1].call(WardrobeScreenTest.class, "preview", "segment5"));
        g[1].call(WardrobeScreenTest.class, "click", "quameto.segment_palette");
        assertEquals(11962980, g[1].call(WardrobeScreenTest.class, "preview", "segment5"));
    }

    @Test void themeButtonCyclesAndKeepsTheChoice(@TempDir Path dir) throws Exception {
        LocalGame[] g = open(dir);
        g[1].call(WardrobeScreenTest.class, "click", "quameto.theme_button");
        assertEquals("BOOK", g[1].call(WardrobeScreenTest.class, "theme"));
        // The cycled theme is written at once to a's UI file as an index.
        assertEquals("{\"theme\":1}", Files.readString(dir.resolve("a/quameto-ui.json")).trim());
        assertTrue((int) g[1].call(WardrobeScreenTest.class, "frame") > 50);
    }

    /**
     * Milliseconds added to the game clock by the static block below, so click and frame can jump
     * past animations without waiting.
     */
    static long offset;
    static { Util.timeSource = () -> System.nanoTime() + offset * 1_000_000L; }
    static void press(int key) { Minecraft.getInstance().press(key); Minecraft.getInstance().release(key); }
    static String screen() { Screen s = Minecraft.getInstance().screen; return s == null ? "none" : s.getClass().getSimpleName(); }
    static int furOf(UUID id) { return QuametoClient.appearance(Minecraft.getInstance().level.getPlayerByUUID(id)).fur(); }
    static String theme() { return UiTheme.current().name(); }
    /** Draws one frame after the opening animation and gives the number of drawing calls. */
    static int frame() { offset += 1000; Minecraft.getInstance().render(1); return Minecraft.getInstance().lastGui.drawn.size(); }
    static int preview(String what) {
        var d = QuametoClient.preview != null ? QuametoClient.preview : QuametoClient.local;
        // Any name other than fur or accent reads segment 5, giving -1 when the segment has no
        // colour of its own.
        return switch (what) { case "fur" -> d.fur(); case "accent" -> d.accent(); default -> d.hasSegmentColor(5) ? d.segmentColor(5) : -1; };
    }
    static AbstractWidget find(Screen s, String key) {
        // Matches a translatable key or plain text such as "<". Widgets whose message is not a
        // MutableComponent are skipped, and the first match wins.
        for (AbstractWidget w : s.children()) if (w.getMessage() instanceof MutableComponent m && (key.equals(m.getKey()) || key.equals(m.getString()))) return w;
        throw new AssertionError("no widget " + key);
    }
    /** Clicks the first widget with that key (or text) on the open screen, lets the closing animation pass, and gives the widget count. */
    static int click(String key) {
        Minecraft mc = Minecraft.getInstance(); Screen s = mc.screen;
        AbstractWidget w = find(s, key);
        // Press and release land 2 pixels inside the widget's corner with button 0.
        s.mouseClicked(new MouseButtonEvent(w.getX() + 2, w.getY() + 2, 0), false); s.mouseReleased(new MouseButtonEvent(w.getX() + 2, w.getY() + 2, 0));
        // 300 ms of clock and one tick let a closing animation end; a closed screen gives 0.
        offset += 300; mc.tick();
        return mc.screen == null ? 0 : mc.screen.children().size();
    }
    /** Clears the edit box and types the text; gives whether Save is then active. */
    static boolean type(String key, String text) {
        Screen s = Minecraft.getInstance().screen;
        EditBox box = (EditBox) find(s, key);
        s.mouseClicked(new MouseButtonEvent(box.getX() + 2, box.getY() + 2, 0), false); s.mouseReleased(new MouseButtonEvent(box.getX() + 2, box.getY() + 2, 0));
        // GLFW 262 is Right and 259 is Backspace. Eight of each move the caret to the end and then
        // delete, which empties only boxes of up to 8 characters.
        for (int i = 0; i < 8; i++) s.keyPressed(new KeyEvent(262, 0, 0));
        for (int i = 0; i < 8; i++) s.keyPressed(new KeyEvent(259, 0, 0));
        text.codePoints().forEach(c -> s.charTyped(new CharacterEvent(c, 0)));
        return find(s, "quameto.save").active;
    }
}
