/*
 * Defines two wardrobe layouts and persists the chosen one as {"design": id} in the config
 * directory. current is loaded once when the enum is initialised; select() writes a temp file and
 * moves it into place, and updates current only after the write succeeds. The instance methods
 * derive preview share and panel height from the available space.
 */
package dev.quameto.client;

import com.google.gson.JsonParser;

import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.neoforged.fml.loading.FMLPaths;

import org.slf4j.LoggerFactory;

enum UiDesign {
    WORKSHOP("workshop", 568, 40),
    STUDIO("studio", 720, 56);

    final String id;
    final int maxWidth;
    final int previewPercent;

    private static final Path PATH = FMLPaths.CONFIGDIR.get()
            .resolve("quameto-ui-design.json");
    /**
     * Declared after PATH because load() reads it during static initialisation.
     */
    private static UiDesign current = load();

    UiDesign(String id, int maxWidth, int previewPercent) {
        this.id = id;
        this.maxWidth = maxWidth;
        this.previewPercent = previewPercent;
    }

    static UiDesign current() {
        return current;
    }

    /**
     * A missing file, an unknown id or unreadable JSON falls back to WORKSHOP; read errors are
     * logged.
     */
    static UiDesign load() {
        try {
            if (Files.exists(PATH)) {
                String id = JsonParser.parseString(Files.readString(PATH))
                        .getAsJsonObject().get("design").getAsString();
                for (UiDesign design : values()) {
                    if (design.id.equals(id)) return design;
                }
            }
        } catch (Exception exception) {
            LoggerFactory.getLogger("Quameto")
                    .warn("Cannot read wardrobe design", exception);
        }
        return WORKSHOP;
    }

    /**
     * On failure it logs, returns false and leaves current unchanged.
     */
    static boolean select(UiDesign design) {
        try {
            Files.createDirectories(PATH.getParent());
            Path tmp = PATH.resolveSibling(PATH.getFileName() + ".tmp");
            Files.writeString(tmp, "{\"design\":\"" + design.id + "\"}\n");
            try {
                // The atomic move keeps readers from seeing a half-written file; it falls back to
                // a plain replace where the filesystem cannot do that.
                Files.move(tmp, PATH, StandardCopyOption.REPLACE_EXISTING,
                        StandardCopyOption.ATOMIC_MOVE);
            } catch (AtomicMoveNotSupportedException exception) {
                Files.move(tmp, PATH, StandardCopyOption.REPLACE_EXISTING);
            }
            current = design;
            return true;
        } catch (Exception exception) {
            LoggerFactory.getLogger("Quameto")
                    .error("Cannot save wardrobe design", exception);
            return false;
        }
    }

    int previewPercent(int panelWidth) {
        // STUDIO drops to 40% below 568 pixels, WORKSHOP's width; a 500-pixel panel gets 40.
        return this == STUDIO && panelWidth < 568 ? 40 : previewPercent;
    }

    int height(int screenHeight) {
        // STUDIO at 400 gives 360, at 350 gives 300; either design at 300 gives 228.
        return this == STUDIO && screenHeight >= 372 ? 360
                : (screenHeight >= 312 ? 300 : 228);
    }

    /**
     * Draws a one-pixel border: the outer rectangle in the border colour, then an inset rectangle
     * in the panel colour.
     */
    static void panel(GuiGraphicsExtractor graphics, int x, int y, int width, int height) {
        UiTheme theme = UiTheme.current();
        graphics.fill(x, y, x + width, y + height,
                theme.argb(theme.border, 1.0F));
        graphics.fill(x + 1, y + 1, x + width - 1, y + height - 1,
                theme.argb(theme.panel, 1.0F));
    }
}
