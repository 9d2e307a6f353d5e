/*
 * Defines the three panel colour schemes and the saved choice of scheme. The choice is read once
 * from a small JSON file in the config directory when the class loads, and cycle() rewrites it.
 * fade and argb turn the stored 24-bit colours into ARGB values for drawing.
 */
package dev.quameto.client;

import com.google.gson.JsonParser;

import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import net.neoforged.fml.loading.FMLPaths;

import org.slf4j.LoggerFactory;

enum UiTheme {
    CLASSIC(0x181D2C, 0x101523, 0x9BCEBA, 0xFFF6ED, 0x9DAFC4, 0x344756, 0x485365, 0x62768A),
    BOOK(0x292522, 0x1F1D1B, 0xC6AA82, 0xE9DDD0, 0xB7AA99, 0x51483D, 0x39332D, 0x4B4035),
    SAKURA(0x2B1F38, 0x1D162A, 0xEAB1CD, 0xFFF0F7, 0xCAA7CE, 0x705078, 0x503A61, 0x74516F);

    /**
     * Plain 0xRRGGBB values with no alpha bits, so argb can OR an alpha byte on top.
     */
    final int panel, preview, accent, text, muted, border, button, hover;
    /**
     * Declared before current because static fields initialise in order and load() needs this
     * path.
     */
    private static final Path PATH = FMLPaths.CONFIGDIR.get().resolve("quameto-ui.json");
    private static UiTheme current = load();
    static float opacity = 1F;

    UiTheme(int panel, int preview, int accent, int text, int muted, int border, int button, int hover) {
        this.panel = panel; this.preview = preview; this.accent = accent; this.text = text;
        this.muted = muted; this.border = border; this.button = button; this.hover = hover;
    }

    /**
     * Scales a colour's alpha by the user opacity; a zero alpha counts as fully opaque.
     */
    static int fade(int colour) {
        // With alpha 179 and opacity 0.5 the result alpha is round(89.5) = 90.
        int alpha = colour >>> 24;
        if (alpha == 0) alpha = 0xFF;
        return (Math.round(alpha * opacity) << 24) | (colour & 0xFFFFFF);
    }

    static UiTheme current() { return current; }

    private static UiTheme load() {
        try {
            if (Files.exists(PATH)) {
                var json = JsonParser.parseString(Files.readString(PATH)).getAsJsonObject();
                // A missing or non-numeric theme key throws and falls back to CLASSIC;
                // out-of-range ordinals are clamped, so 7 selects SAKURA.
                return values()[Math.clamp(json.get("theme").getAsInt(), 0, 2)];
            }
        } catch (Exception e) {
            LoggerFactory.getLogger("Quameto").warn("Cannot read UI preference", e);
        }
        return CLASSIC;
    }

    static boolean cycle() {
        // Writes a temporary file and moves it over the old one, falling back to a non-atomic
        // replace; current changes only after the write succeeds, so a failure returns false and
        // keeps the old theme. SAKURA wraps round to CLASSIC.
        UiTheme next = values()[(current.ordinal() + 1) % values().length];
        try {
            Files.createDirectories(PATH.getParent());
            Path tmp = PATH.resolveSibling("quameto-ui.json.tmp");
            Files.writeString(tmp, "{\"theme\":" + next.ordinal() + "}\n");
            try { Files.move(tmp, PATH, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE); }
            catch (AtomicMoveNotSupportedException e) { Files.move(tmp, PATH, StandardCopyOption.REPLACE_EXISTING); }
            current = next;
            return true;
        } catch (Exception e) {
            LoggerFactory.getLogger("Quameto").error("Cannot save UI preference", e);
            return false;
        }
    }

    /**
     * Alpha is clamped to 0..1 and then scaled, so 0.5 gives round(127.5) = 128 and a value of 0
     * gives an alpha byte that fade treats as opaque.
     */
    int argb(int rgb, float alpha) { return (Math.round(Math.clamp(alpha, 0F, 1F) * 255) << 24) | rgb; }
}
