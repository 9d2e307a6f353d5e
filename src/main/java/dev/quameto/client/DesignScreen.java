/*
 * Shows every UiDesign value as a Choice button, plus a back button, centred in a panel whose
 * height grows with the number of designs. Pressing a choice calls UiDesign.select. If that
 * returns false, the screen stays open and the title switches to the save-error text; otherwise it
 * returns to the parent screen. Rendering fades the panel and widgets in as Util.getMillis
 * advances 160 past its value at construction. The progress is set as UiTheme.opacity and reset
 * to 1 at the end.
 */
package dev.quameto.client;


import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Util;

final class DesignScreen extends Screen {
    private final Screen parent;
    private final long opened = Util.getMillis();
    private int left, top, panelWidth, panelHeight;
    private boolean error;

    DesignScreen(Screen parent) {
        super(Component.translatable("quameto.design.title"));
        this.parent = parent;
    }

    @Override protected void init() {
        // Caps the panel at 448 and keeps at least 8 pixels free on each side.
        panelWidth = Math.min(448, width - 16);
        left = (width - panelWidth) / 2;
        // 72 covers the title rows and back button, plus 40 per design, so two designs give 152.
        panelHeight = 72 + UiDesign.values().length * 40;
        top = (height - panelHeight) / 2;
        for (UiDesign design : UiDesign.values()) {
            // Rows step by 40 while each Choice is 36 tall, leaving a 4-pixel gap.
            addRenderableWidget(new Choice(left + 12, top + 32 + design.ordinal() * 40, panelWidth - 24, design,
                    button -> { if (!UiDesign.select(design)) { error = true; return; } onClose(); }));
        }
        addRenderableWidget(Button.builder(Component.translatable("gui.back"), button -> onClose())
                .bounds(left + 12, top + panelHeight - 32, panelWidth - 24, 20).build());
    }

    @Override public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partial) {
        UiTheme t = UiTheme.current();
        float anim = Math.clamp((Util.getMillis() - opened) / 160F, 0F, 1F);
        UiTheme.opacity = anim;
        UiDesign.panel(g, left, top, panelWidth, panelHeight);
        // Once set, the error flag stays for the life of this screen.
        g.text(font, error ? Component.translatable("quameto.save_error") : title,
                left + 12, top + 8, UiTheme.fade(error ? 0xFF8888 : t.text), false);
        g.text(font, font.plainSubstrByWidth(Component.translatable("quameto.design.subtitle").getString(), panelWidth - 24),
                left + 12, top + 20, UiTheme.fade(t.muted), false);
        // Widgets are drawn here so they share the fade value set above.
        for (Renderable widget : renderables) widget.extractRenderState(g, mouseX, mouseY, partial);
        UiTheme.opacity = 1F;
    }

    /**
     * Closing always returns to the screen given at construction.
     */
    @Override public void onClose() { minecraft.setScreen(parent); }

    @Override public boolean isPauseScreen() { return false; }

    private static final class Choice extends Button {
        private final UiDesign design;

        Choice(int x, int y, int width, UiDesign design, OnPress action) {
            // The label key and the description key share design.id.
            super(Button.builder(Component.translatable("quameto.design." + design.id), action).bounds(x, y, width, 36));
            this.design = design;
        }

        @Override protected void extractContents(GuiGraphicsExtractor g, int mouseX, int mouseY, float partial) {
            UiTheme t = UiTheme.current();
            Font font = Minecraft.getInstance().font;
            boolean selected = design == UiDesign.current();
            // Theme colours are RGB, so 0xFF000000 is ORed in to make each fill opaque; hovering
            // swaps to accent and hover colours.
            g.fill(getX(), getY(), getX() + width, getY() + height, 0xFF000000 | (isHoveredOrFocused() ? t.accent : t.border));
            g.fill(getX() + 1, getY() + 1, getX() + width - 1, getY() + height - 1,
                    0xFF000000 | (isHoveredOrFocused() ? t.hover : t.button));
            // A 2-pixel bar on the left edge marks the current design.
            if (selected) g.fill(getX() + 1, getY() + 1, getX() + 3, getY() + height - 1, 0xFF000000 | t.accent);
            // Small layout icon: a preview box beside three text lines.
            int ix = getX() + 8, iy = getY() + 7;
            int bg = 0x202323;
            g.fill(ix, iy, ix + 40, iy + 22, 0xFF000000 | bg);
            // STUDIO gets a wider preview block (22 against 14), and the text lines start just
            // after it.
            int player = design == UiDesign.STUDIO ? 22 : 14;
            g.fill(ix + 3, iy + 3, ix + 3 + player, iy + 19, 0xFF63776D);
            int lines = ix + player + 6;
            for (int row = 0; row < 3; row++) {
                g.fill(lines, iy + 3 + row * 6, ix + 37, iy + 6 + row * 6, 0xFF999990);
            }
            g.text(font, getMessage(), getX() + 56, getY() + 6, UiTheme.fade(t.text), false);
            if (selected) {
                String mark = Component.translatable("quameto.design.selected").getString();
                // Right-aligned 8 pixels from the button's edge.
                g.text(font, mark, getX() + width - font.width(mark) - 8, getY() + 6, UiTheme.fade(t.accent), false);
            }
            String description = Component.translatable("quameto.design." + design.id + ".desc").getString();
            // Clipped to the width left after the 56-pixel icon column and an 8-pixel margin.
            g.text(font, font.plainSubstrByWidth(description, width - 64), getX() + 56, getY() + 21, UiTheme.fade(t.muted), false);
        }
    }
}
