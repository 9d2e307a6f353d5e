/*
 * Draws a button with a themed border, fill and accent strip, plus an underline glow that widens
 * from the centre as the button gains hover or focus. A hover level between 0 and 1 is eased each
 * frame from elapsed wall time, and it sets the glow's opacity and width.
 */
package dev.quameto.client;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.util.Util;

final class AnimatedButton extends Button {
  private float hover;
  private long previous = Util.getMillis();

  AnimatedButton(final Button.Builder builder) {
    super(builder);
  }

  @Override
  protected void extractContents(final GuiGraphicsExtractor g, final int mouseX, final int mouseY, final float partial) {
    final long now = Util.getMillis();
    // Elapsed seconds are capped at 0.1 so a stalled frame cannot snap the hover level straight to
    // its target.
    final float delta = Math.min(0.1f, (now - this.previous) / 1000f);
    this.previous = now;
    final float target = this.active && this.isHoveredOrFocused() ? 1f : 0f;

    // Exponential easing that does not depend on frame rate: at 60 fps delta is about 0.0167, so
    // each frame closes roughly 21% of the remaining gap.
    this.hover += (target - this.hover) * (1f - (float) Math.exp(-14f * delta));

    final UiTheme theme = UiTheme.current();
    g.fill(this.getX(), this.getY(), this.getX() + this.width, this.getY() + this.height,
        UiTheme.fade(theme.argb(theme.border, alpha)));
    g.fill(this.getX() + 1, this.getY() + 1, this.getX() + this.width - 1, this.getY() + this.height - 1,
        UiTheme.fade(theme.argb(this.active && this.isHoveredOrFocused() ? theme.hover : theme.button, alpha)));
    g.fill(this.getX() + 1, this.getY() + 1, this.getX() + this.width - 1, this.getY() + 2,
        UiTheme.fade(theme.argb(theme.accent, alpha * 0.5f)));
    UiLabels.button(g, this, UiTheme.fade(theme.argb(this.active ? theme.text : theme.muted, alpha)));

    final int glow = Math.round(hover * 210f * alpha);
    if (glow > 0) {
      // The glow is pulled inward by up to 40% of the width on each side; at hover 0.5 each end is
      // inset by 20% of the width.
      final int inset = Math.round((1f - hover) * width * 0.4f);
      g.fill(getX() + 2 + inset, getY() + height - 2, getX() + width - 2 - inset, getY() + height - 1,
          UiTheme.fade((glow << 24) | theme.accent));
    }
  }
}
