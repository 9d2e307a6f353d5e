/*
 * Draws a widget's label centred, or, when the text is wider than the widget minus eight pixels,
 * slides it back and forth with the clock, clipped so the overflow stays hidden.
 */
package dev.quameto.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.util.Util;

/**
 * Shared button-label rendering: centred when it fits, and marquee-scrolled between its edges when
 * it does not.
 */
final class UiLabels {
    /** Renders {@code w}'s label in the given {@code color}, marquee-scrolled when it overflows. */
    static void button(final GuiGraphicsExtractor g, final AbstractWidget w, final int color) {
        final Font font = Minecraft.getInstance().font;
        final int text = font.width(w.getMessage());
        final int room = w.getWidth() - 8;
        int x = w.getX() + (w.getWidth() - text) / 2;
        if (text > room) {
            // sway runs from 0 to 1; at 0 the text's left edge sits at x+4, and at 1 its right
            // edge sits at x+width-4.
            final double sway = 0.5 + 0.5 * Math.sin(Util.getMillis() / 1300.0);
            x = w.getX() + 4 - (int) ((text - room) * sway);
        }
        // Clipping starts three pixels in from each side; disableScissor must follow so that later
        // drawing is not clipped.
        g.enableScissor(w.getX() + 3, w.getY(), w.getX() + w.getWidth() - 3, w.getY() + w.getHeight());
        g.text(font, w.getMessage(), x, w.getY() + (w.getHeight() - 8) / 2, color, false);
        g.disableScissor();
    }
}
