/*
 * Shows a modal colour picker panel near an anchor point. The user picks a colour with a
 * hue/saturation wheel, a brightness slider or a hex field, and all three edit one shared
 * ColorSelection. Edits from the wheel and slider go through changed(), which rewrites the hex
 * text, resyncs the slider and sends the new RGB to the preview callback. Closing by the buttons,
 * Escape or Enter starts a 160 ms fade and slide out; tick then reports accept or cancel to the
 * finished callback once. While closing, input is swallowed.
 */
package dev.quameto.client;

import java.util.function.Consumer;
import java.util.function.IntConsumer;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Util;

final class ColorPickerPopup extends Screen {
  private static final Identifier WHEEL = Identifier.fromNamespaceAndPath("quameto", "textures/gui/color_wheel.png");
  /**
   * Colour at open time, shown in the "before" swatch.
   */
  private final int original;
  private final ColorSelection selection;
  private final IntConsumer preview;
  private final Consumer<Boolean> finished;
  private final Component target;
  private final int anchorX;
  private final int anchorY;
  private final long openedAt = Util.getMillis();
  /**
   * Millisecond time at which close() was called; -1 while the popup is still open.
   */
  private long closingAt = -1;
  private boolean accept;
  /**
   * Set once finished has been called, so tick reports the result only once.
   */
  private boolean delivered;
  /**
   * True while changed() writes the hex box, so the responder ignores text that did not come from
   * typing.
   */
  private boolean updatingHex;
  private boolean valid = true;
  private int left;
  private int top;
  private int panelWidth;
  /**
   * Vertical offset in pixels, from 10 when hidden to 0 when fully shown; the panel is drawn, and
   * mouse input is read, with this shift.
   */
  private float slide;
  private EditBox hex;
  private Button apply;
  private BrightnessSlider brightness;

  ColorPickerPopup(final int original, final Component target, final int anchorX, final int anchorY, final IntConsumer preview, final Consumer<Boolean> finished) {
    super(Component.translatable("quameto.picker.title"));
    this.original = original;
    this.selection = new ColorSelection(original);
    this.target = target;
    this.anchorX = anchorX;
    this.anchorY = anchorY;
    this.preview = preview;
    this.finished = finished;
  }
  protected void init() {
    panelWidth = Math.min(250, width - 8);
    // Keeps the panel 4 pixels inside the screen; the max keeps the upper bound at least 4 when
    // the screen is narrower than the panel.
    left = Math.clamp(anchorX, 4, Math.max(4, width - panelWidth - 4));
    // 204 covers the 200-pixel panel plus its 4-pixel drop shadow.
    top = Math.clamp(anchorY, 4, Math.max(4, height - 204));
    final int right = left + 134;
    // Right column width: at the full panel width of 250 it is 104, leaving a 12-pixel right
    // margin.
    final int rw = panelWidth - 146;
    addRenderableWidget(new Wheel(left + 12, top + 42));
    hex = addRenderableWidget(new EditBox(font, right, top + 84, rw, 18, Component.literal("HEX")));
    hex.setMaxLength(7); hex.setValue(String.format("#%06X", selection.rgb()));
    valid = true;
    // Accepts only an optional '#' followed by exactly six hex digits. "#1A2B3C" parses to
    // 0x1A2B3C and updates the selection, slider and preview, while anything else turns the text
    // red and disables Apply.
    hex.setResponder(s -> { if (updatingHex) return; valid = s.matches("#?[0-9a-fA-F]{6}"); hex.setTextColor(valid ? 0xffffffff : 0xffff8888); apply.active = valid; if (valid) { selection.setRgb(Integer.parseInt(s.replace("#", ""), 16)); brightness.sync(); preview.accept(selection.rgb()); } });
    brightness = addRenderableWidget(new BrightnessSlider(right, top + 125, rw));
    // The two buttons share the width minus 28 pixels of margins and gap; at panel width 250 each
    // is 111 wide, with Cancel at left+12 and Apply at left+127.
    addRenderableWidget(new AnimatedButton(Button.builder(Component.translatable("gui.cancel"), b -> close(false)).bounds(left + 12, top + 174, (panelWidth - 28) / 2, 20)));
    apply = addRenderableWidget(new AnimatedButton(Button.builder(Component.translatable("quameto.picker.apply"), b -> close(true)).bounds(left + 16 + (panelWidth - 28) / 2, top + 174, (panelWidth - 28) / 2, 20)));
  }

  private void changed() {
    // The guard is released in finally, so a failing setValue cannot leave the hex box ignored for
    // good.
    updatingHex = true;
    try { hex.setValue(String.format("#%06X", selection.rgb())); }
    finally { updatingHex = false; }
    // Values set from the wheel or slider are always well-formed, so any earlier hex error is
    // cleared.
    valid = true;
    hex.setTextColor(0xffffffff);
    apply.active = true;
    brightness.sync();
    preview.accept(selection.rgb());
  }

  private void close(final boolean accept) {
    // Ignored once a close is already running, and Apply is refused while the hex text is invalid.
    if (closingAt >= 0 || accept && !valid) return;
    this.accept = accept;
    closingAt = Util.getMillis();
    // Drops any active drag so a held wheel or slider stops following the mouse during the close
    // animation.
    setDragging(false);
  }

  @Override public void onClose() { close(false); }
  @Override public void tick() {
    // The result is delivered only after the 160 ms close animation has played out.
    if (closingAt >= 0 && !delivered && Util.getMillis() - closingAt >= 160) {
      delivered = true;
      finished.accept(accept);
    }
  }

  // Mouse input is shifted by the current slide offset and always consumed so nothing below the popup reacts.
  @Override public boolean mouseClicked(MouseButtonEvent event, boolean bl) { double x = event.x(), y = event.y(); if (closingAt < 0) super.mouseClicked(new MouseButtonEvent(x, y - slide, event.buttonInfo()), bl); return true; }
  @Override public boolean mouseReleased(MouseButtonEvent event) { double x = event.x(), y = event.y(); if (closingAt < 0) super.mouseReleased(new MouseButtonEvent(x, y - slide, event.buttonInfo())); return true; }
  @Override public boolean mouseDragged(MouseButtonEvent event, double dx, double dy) { double x = event.x(), y = event.y(); if (closingAt < 0) super.mouseDragged(new MouseButtonEvent(x, y - slide, event.buttonInfo()), dx, dy); return true; }
  /**
   * Scrolling is always consumed, so content behind the popup never scrolls.
   */
  @Override public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) { return true; }
  /**
   * Typed characters are swallowed while closing so the hex box cannot change after the result is
   * decided.
   */
  @Override public boolean charTyped(CharacterEvent event) { return closingAt >= 0 || super.charTyped(event); }

  @Override
  public boolean keyPressed(final KeyEvent event) {
    final int key = event.key();
    if (closingAt >= 0) return true;
    // GLFW key codes: 256 is Escape, 257 Enter and 335 keypad Enter; Enter applies only when the
    // hex field has focus.
    if (key == 256) { close(false); return true; }
    if ((key == 257 || key == 335) && hex.isFocused()) { close(true); return true; }
    return super.keyPressed(event);
  }

  @Override public void extractRenderState(final GuiGraphicsExtractor g, final int mouseX, final int mouseY, final float partial) {
    // Opening eases in over 210 ms with a cubic ease-out, so 105 ms in gives 1 - 0.5^3 = 0.875.
    float visible = Math.clamp((Util.getMillis() - openedAt) / 210f, 0f, 1f);
    visible = 1f - (float) Math.pow(1f - visible, 3.0);
    if (closingAt >= 0) {
      final float progress = Math.clamp((Util.getMillis() - closingAt) / 160f, 0f, 1f);
      // Closing fades quadratically over 160 ms, starting from fully visible however far the
      // opening had got.
      visible = 1f - progress * progress;
    }
    slide = (1f - visible) * 10f;
    final UiTheme t = UiTheme.current();
    g.pose().pushMatrix();
    g.nextStratum();
    // The backdrop dims the whole screen, and its opacity follows the animation.
    g.fill(0, 0, width, height, UiTheme.fade(t.argb(0x080a11, 0.35f * visible)));
    g.pose().translate(0f, slide);
    // The static opacity is set for the panel and widgets and reset to 1 below, so it does not
    // carry over to drawing outside the popup.
    UiTheme.opacity = visible;
    g.fill(left + 3, top + 4, left + panelWidth + 3, top + 204, UiTheme.fade(t.argb(0, 0.45f)));
    g.fill(left, top, left + panelWidth, top + 200, UiTheme.fade(t.argb(t.border, 1f)));
    g.fill(left + 1, top + 1, left + panelWidth - 1, top + 199, UiTheme.fade(t.argb(t.panel, 1f)));
    g.fill(left + 1, top + 1, left + panelWidth - 1, top + 3, UiTheme.fade(t.argb(t.accent, 1f)));
    g.text(font, title, left + 12, top + 10, UiTheme.fade(t.text), false);
    g.text(font, font.plainSubstrByWidth(target.getString(), panelWidth - 24), left + 12, top + 25, UiTheme.fade(t.muted), false);
    final int right = left + 134; final int rw = panelWidth - 146;
    final int half = (rw - 4) / 2;
    g.text(font, Component.translatable("quameto.picker.before"), right, top + 43, UiTheme.fade(t.muted), false);
    g.text(font, Component.translatable("quameto.picker.after"), right + half + 4, top + 43, UiTheme.fade(t.muted), false);
    swatch(g, right, top + 55, half, original, t); swatch(g, right + half + 4, top + 55, half, selection.rgb(), t);
    g.text(font, "HEX", right, top + 74, UiTheme.fade(t.muted), false);
    g.text(font, Component.translatable("quameto.picker.brightness", Math.round(selection.brightness() * 100d)), right, top + 112, UiTheme.fade(t.muted), false);
    g.centeredText(font, Component.translatable(valid ? "quameto.picker.hint" : "quameto.picker.hex_error"), left + panelWidth / 2, top + 158, UiTheme.fade(valid ? t.muted : 0xff8888));
    // Children are drawn inside the translated pose, so the mouse Y passed to them is shifted back
    // by the slide to keep hover checks aligned.
    for (var child : renderables) { if(child instanceof AbstractWidget c) c.setAlpha(visible); child.extractRenderState(g, mouseX, mouseY - Math.round(slide), partial); }
    UiTheme.opacity = 1f;
    g.pose().popMatrix();
  }

  private void swatch(GuiGraphicsExtractor g,int x,int y,int w,int c,UiTheme t){g.fill(x,y,x+w,y+15,UiTheme.fade(t.argb(t.border,1f)));g.fill(x+1,y+1,x+w-1,y+14,UiTheme.fade(0xff000000|c));}

  private final class Wheel extends AbstractWidget {
    private static final int SIZE = 108;

    Wheel(final int x, final int y) {
      super(x, y, SIZE, SIZE, Component.translatable("quameto.picker.wheel"));
    }

    @Override
    public boolean isMouseOver(double x, double y) {
      // The hit test is the inscribed circle, so clicks in the corners of the 108-pixel square do
      // not reach the wheel.
      return this.active && this.visible
          && Math.hypot(x - this.getX() - SIZE / 2d, y - this.getY() - SIZE / 2d) <= SIZE / 2d;
    }

    @Override
    public void onClick(MouseButtonEvent event, boolean repeat) {
      this.select(event.x(), event.y());
    }

    @Override
    protected void onDrag(MouseButtonEvent event, double dragX, double dragY) {
      this.select(event.x(), event.y());
    }

    private void select(final double x, final double y) {
      // The pointer is passed relative to the wheel centre, together with the 54-pixel radius.
      selection.wheel(x - getX() - SIZE / 2d, y - getY() - SIZE / 2d, SIZE / 2d);
      changed();
    }

    @Override
    public boolean keyPressed(final KeyEvent event) {
      final int key = event.key();
      // Holding Shift makes each arrow step five times larger.
      final double step = event.hasShiftDown() ? 5d : 1d;
      switch (key) {
        // Right and Left change the first shift amount in steps of step/360, and Down and Up
        // change the second in steps of step/100 (GLFW codes 262 to 265).
        case 262 -> selection.shift(step / 360d, 0d);
        case 263 -> selection.shift(-step / 360d, 0d);
        case 264 -> selection.shift(0d, -step / 100d);
        case 265 -> selection.shift(0d, step / 100d);
        // Other keys return false so the screen can still handle them.
        default -> { return false; }
      }
      changed();
      return true;
    }

    @Override
    protected void extractWidgetRenderState(final GuiGraphicsExtractor graphics, final int mouseX, final int mouseY, final float partial) {
      graphics.blit(RenderPipelines.GUI_TEXTURED, WHEEL, this.getX(), this.getY(), 0f, 0f,
          SIZE, SIZE, SIZE, SIZE, UiTheme.fade(-1));
      // Hue is a fraction of a full turn and saturation a fraction of the radius less one pixel,
      // so the handle stays inside the wheel.
      final double angle = selection.hue() * Math.PI * 2d;
      final double radius = selection.saturation() * (SIZE / 2d - 1d);
      final int handleX = this.getX() + SIZE / 2 + (int) Math.round(Math.cos(angle) * radius);
      // Y is subtracted because screen Y grows downward, so a positive sine places the handle
      // above the centre.
      final int handleY = this.getY() + SIZE / 2 - (int) Math.round(Math.sin(angle) * radius);
      graphics.outline(handleX - 4, handleY - 4, 9, 9, UiTheme.fade(0xff10131b));
      graphics.outline(handleX - 3, handleY - 3, 7, 7, UiTheme.fade(0xffffffff));
      graphics.fill(handleX - 2, handleY - 2, handleX + 3, handleY + 3,
          UiTheme.fade(0xff000000 | selection.rgb()));
      if (this.isFocused()) {
        graphics.outline(this.getX() - 2, this.getY() - 2, SIZE + 4, SIZE + 4,
            UiTheme.fade(0xff000000 | UiTheme.current().accent));
      }
    }

    @Override
    protected void updateWidgetNarration(final NarrationElementOutput output) {
      this.defaultButtonNarrationText(output);
    }
  }

  private final class BrightnessSlider extends AbstractSliderButton {
    BrightnessSlider(final int x, final int y, final int width) {
      super(x, y, width, 18, Component.empty(), selection.brightness());
      this.updateMessage();
    }

    void sync() {
      // Writes the field directly, so applyValue is not called and changed() is not re-entered.
      this.value = selection.brightness();
      this.updateMessage();
    }

    @Override
    protected void updateMessage() {
      this.setMessage(Component.translatable("quameto.picker.brightness", Math.round(this.value * 100d)));
    }

    @Override
    protected void applyValue() {
      // The slider value is applied through changed(), which then syncs the slider back to the
      // selection's brightness.
      selection.brightness(this.value);
      changed();
    }

    @Override
    public void extractWidgetRenderState(final GuiGraphicsExtractor g, final int mouseX, final int mouseY, final float partial) {
      g.fill(this.getX(), this.getY(), this.getX() + this.width, this.getY() + this.height,
          UiTheme.fade(0xff000000 | UiTheme.current().border));
      // Each interior column shows the colour at a brightness running from 0 at the first column
      // to 1 at the last; at width 104, column 1 maps to 0 and column 102 to 101/101 = 1.
      for (int i = 1; i < this.width - 1; i++) {
        g.fill(this.getX() + i, this.getY() + 1, this.getX() + i + 1, this.getY() + this.height - 1,
            UiTheme.fade(0xff000000 | selection.rgb((i - 1d) / (this.width - 3))));
      }
      // The knob centre runs from 4 pixels inside the left edge at value 0 to 4 pixels before the
      // right edge at value 1, keeping its 7-pixel outline inside the track.
      final int knob = this.getX() + 4 + (int) Math.round(this.value * (this.width - 8));
      g.outline(knob - 3, this.getY(), 7, this.height, UiTheme.fade(0xff10131b));
      g.outline(knob - 2, this.getY() + 1, 5, this.height - 2, UiTheme.fade(0xffffffff));
      if (this.isFocused()) {
        g.outline(this.getX() - 1, this.getY() - 1, this.width + 2, this.height + 2,
            UiTheme.fade(0xff000000 | UiTheme.current().accent));
      }
    }
  }
}
