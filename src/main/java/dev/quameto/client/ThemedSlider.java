/*
 * Draws a slider in the active UiTheme's colours, or hands the whole job to the superclass when
 * the theme is CLASSIC. Each frame it fills a border rectangle, an inset track and a
 * six-pixel-wide thumb placed from the slider value, then passes the label to UiLabels.button,
 * which centres or scrolls it.
 */
package dev.quameto.client;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.network.chat.Component;

/**
 * Slider drawn in the current theme's colours, with a label that marquees on overflow; under the
 * classic theme it keeps the vanilla look.
 *
 * <p>The border uses the theme's border colour and the track its preview colour; only the thumb
 * takes the theme's interactive colour (accent on hover or focus).
 */
abstract class ThemedSlider extends AbstractSliderButton {
    ThemedSlider(final int x, final int y, final int width, final int height, final Component message, final double value) {
        super(x, y, width, height, message, value);
    }

    @Override
    public void extractWidgetRenderState(final GuiGraphicsExtractor g, final int mouseX, final int mouseY, final float partialTick) {
        final UiTheme t = UiTheme.current();
        // Returning straight after the superclass call keeps the themed fills from being drawn
        // over the vanilla slider.
        if (t == UiTheme.CLASSIC) {
            super.extractWidgetRenderState(g, mouseX, mouseY, partialTick);
            return;
        }
        g.fill(this.getX(), this.getY(), this.getX() + this.width, this.getY() + this.height, UiTheme.fade(t.argb(t.border, this.alpha)));
        // The track is inset one pixel on every side, so the border shows as a one-pixel frame.
        g.fill(this.getX() + 1, this.getY() + 1, this.getX() + this.width - 1, this.getY() + this.height - 1, UiTheme.fade(t.argb(t.preview, this.alpha)));
        // The slider value runs from 0 to 1, so the thumb offset spans 0 to width-8; with width
        // 100 and value 0.5 it is 46, and the thumb covers x+47 to x+53, always one pixel inside
        // the frame.
        final int value = (int) (this.value * (this.width - 8));
        final int knob = isHoveredOrFocused() ? t.accent : t.button;
        g.fill(this.getX() + value + 1, this.getY() + 1, this.getX() + value + 7, this.getY() + this.height - 1, UiTheme.fade(t.argb(knob, this.alpha)));
        // The label is drawn last so it sits above the thumb.
        UiLabels.button(g, this, UiTheme.fade(t.argb(t.text, this.alpha)));
    }
}
