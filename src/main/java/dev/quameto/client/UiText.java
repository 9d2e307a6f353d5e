/*
 * Text helpers: centered() shifts x left by half the text width, and control() draws a label
 * inside 4-pixel margins, centred if it fits and otherwise swinging sideways over time.
 */
package dev.quameto.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Util;

final class UiText {
    private UiText() {
    }

    static void centered(GuiGraphicsExtractor graphics, Font font, Component text, int centerX, int y, int color) {
        graphics.text(font, text, centerX - font.width(text) / 2, y, color, false);
    }

    static void control(GuiGraphicsExtractor graphics, Font font, Component text,
            int x, int y, int width, int height, int color) {
        int textWidth = font.width(text);
        int available = Math.max(1, width - 8);
        int drawX = x + (width - textWidth) / 2;
        if (textWidth > available) {
            // Text too wide for the control scrolls back and forth over time
            double wave = (Math.sin(Util.getMillis() / 1800.0) + 1.0) * 0.5;
            // The offset runs from 0 to the overflow; for text 120 wide in a control 100 wide,
            // available is 92 and the shift ranges from 0 to 28.
            drawX = x + 4 - (int) ((textWidth - available) * wave);
        }
        graphics.enableScissor(x + 4, y, x + width - 4, y + height);
        graphics.text(font, text, drawX,
                y + (height - 9) / 2, color, false);
        graphics.disableScissor();
    }
}
