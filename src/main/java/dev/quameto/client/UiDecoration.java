/*
 * Paints decorative marks on a dialog as plain rectangle fills in two colours from the theme: the
 * accent at alpha 0.7 and the border at alpha 0.85. draw is the only entry point. It places every
 * mark at fixed offsets from dialogLeft, dialogTop, dialogWidth and colRight, so the marks line up
 * only while the dialog keeps those proportions. Marks shared by all themes come first, then one
 * branch for SAKURA, one for BOOK and one for every other theme.
 */
package dev.quameto.client;

import net.minecraft.client.gui.GuiGraphicsExtractor;

/**
 * Theme-specific vector marks drawn on the dialog chrome in the theme's accent (and the border's,
 * for quieter detail): a flourish by the title, corner brackets on the preview area, a divider
 * with a centred diamond, and a few per-theme accents.
 *
 * <p>Pure fills composed from the theme colours, so they recolour with the theme.
 */
final class UiDecoration {
    /** Draws every decoration for {@code t}. */
    static void draw(final GuiGraphicsExtractor g, final UiTheme t, final int dialogLeft, final int dialogTop,
                     final int dialogWidth, final int colRight) {
        final int accent = t.argb(t.accent, 0.7F);
        final int faint = t.argb(t.border, 0.85F);
        // Title flourish.
        final int fx = dialogLeft + dialogWidth - 85, fy = dialogTop + 11;
        g.fill(fx, fy + 3, fx + 3, fy + 12, UiTheme.fade(accent));
        g.fill(fx + 3, fy + 6, fx + 6, fy + 12, UiTheme.fade(accent));
        g.fill(fx + 8, fy + 6, fx + 11, fy + 12, UiTheme.fade(accent));
        g.fill(fx + 11, fy + 3, fx + 14, fy + 12, UiTheme.fade(accent));
        g.fill(fx + 3, fy + 11, fx + 11, fy + 14, UiTheme.fade(faint));
        g.fill(fx + 19, fy + 3, fx + 27, fy + 5, UiTheme.fade(accent));
        g.fill(fx + 25, fy + 5, fx + 28, fy + 11, UiTheme.fade(accent));
        g.fill(fx + 20, fy + 10, fx + 26, fy + 13, UiTheme.fade(accent));
        g.fill(fx + 18, fy + 8, fx + 21, fy + 11, UiTheme.fade(accent));
        // Preview area: corner brackets.
        for (int side = 0; side < 2; side++) {
            // Side 0 puts the bracket at dialogLeft+12 and side 1 at colRight-8; the next fill
            // picks the left or right end of the six-pixel bar, so each vertical tick hangs at its
            // own outer corner.
            final int cx = side == 0 ? dialogLeft + 12 : colRight - 8;
            g.fill(cx, dialogTop + 45, cx + 6, dialogTop + 46, UiTheme.fade(faint));
            g.fill(side == 0 ? cx : cx + 5, dialogTop + 45, side == 0 ? cx + 1 : cx + 6, dialogTop + 51, UiTheme.fade(faint));
            // The bottom bar of each bracket has no vertical tick.
            g.fill(cx, dialogTop + 154, cx + 6, dialogTop + 155, UiTheme.fade(faint));
        }
        // Divider: a fine rule with a centred diamond.
        final int mid = (dialogLeft + 10 + colRight) / 2;
        g.fill(dialogLeft + 20, dialogTop + 188, mid - 9, dialogTop + 189, UiTheme.fade(faint));
        g.fill(mid + 9, dialogTop + 188, colRight - 10, dialogTop + 189, UiTheme.fade(faint));
        diamond(g, mid, dialogTop + 188, accent);
        // Per-theme accents.
        if (t == UiTheme.SAKURA) {
            // The faint border colour fills each flower's centre pixel.
            flower(g, dialogLeft + 7, dialogTop + 8, accent, faint);
            flower(g, dialogLeft + dialogWidth - 8, dialogTop + 217, accent, faint);
        } else if (t == UiTheme.BOOK) {
            // Ticks run every 19 pixels from top+55 while below top+175, which gives seven: 55,
            // 74, 93, 112, 131, 150 and 169.
            for (int py = dialogTop + 55; py < dialogTop + 175; py += 19) {
                g.fill(dialogLeft + 3, py, dialogLeft + 7, py + 1, UiTheme.fade(faint));
            }
        } else {
            // Small marks in both bottom corners.
            for (final int side : new int[]{dialogLeft + 3, dialogLeft + dialogWidth - 9}) {
                g.fill(side, dialogTop + 218, side + 6, dialogTop + 219, UiTheme.fade(faint));
                g.fill(side + 2, dialogTop + 220, side + 4, dialogTop + 222, UiTheme.fade(accent));
            }
        }
    }

    /**
     * Crosses a five-by-three bar with a one-by-seven bar at (x, y), giving a small mark seven
     * pixels tall.
     */
    private static void diamond(final GuiGraphicsExtractor g, final int x, final int y, final int c) {
        g.fill(x - 2, y - 1, x + 3, y + 2, UiTheme.fade(c));
        g.fill(x, y - 3, x + 1, y + 4, UiTheme.fade(c));
    }

    /** Small cross-shaped flower centred at ({@code x}, {@code y}) with a {@code core} dot in the middle. */
    private static void flower(final GuiGraphicsExtractor g, final int x, final int y, final int c, final int core) {
        g.fill(x - 3, y - 1, x + 4, y + 2, UiTheme.fade(c));
        g.fill(x - 1, y - 3, x + 2, y + 4, UiTheme.fade(c));
        g.fill(x, y, x + 1, y + 1, UiTheme.fade(core));
    }
}
