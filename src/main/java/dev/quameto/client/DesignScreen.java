/*
 * Shows every UiDesign value as a Choice button, plus a back button, centred in a panel whose
 * height grows with the number of designs. Pressing a choice calls UiDesign.select. If that
 * returns false, the screen stays open and the title switches to the save-error text; otherwise it
 * returns to the parent screen. Rendering fades the panel and widgets in as Util.m_137550_
 * advances 160 past its value at construction. The progress is passed as the fourth value to
 * m_280246_ and reset to 1 at the end.
 */
package dev.quameto.client;


import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

final class DesignScreen extends Screen {
    private final Screen parent;
    private final long opened = Util.m_137550_();
    private int left, top, panelWidth, panelHeight;
    private boolean error;

    DesignScreen(Screen parent) {
        super(Component.m_237115_("quameto.design.title"));
        this.parent = parent;
    }

    @Override protected void m_7856_() {
        // Caps the panel at 448 and keeps at least 8 pixels free on each side.
        panelWidth = Math.min(448, f_96543_ - 16);
        left = (f_96543_ - panelWidth) / 2;
        // 72 covers the title rows and back button, plus 40 per design, so two designs give 152.
        panelHeight = 72 + UiDesign.values().length * 40;
        top = (f_96544_ - panelHeight) / 2;
        for (UiDesign design : UiDesign.values()) {
            // Rows step by 40 while each Choice is 36 tall, leaving a 4-pixel gap.
            m_142416_(new Choice(left + 12, top + 32 + design.ordinal() * 40, panelWidth - 24, design,
                    button -> { if (!UiDesign.select(design)) { error = true; return; } m_7379_(); }));
        }
        m_142416_(Button.m_253074_(Component.m_237115_("gui.back"), button -> m_7379_())
                .m_252987_(left + 12, top + panelHeight - 32, panelWidth - 24, 20).m_253136_());
    }

    @Override public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partial) {
        m_280273_(g);
        UiTheme t = UiTheme.current();
        float anim = Math.clamp((Util.m_137550_() - opened) / 160F, 0F, 1F);
        g.m_280246_(1F, 1F, 1F, anim);
        UiDesign.panel(g, left, top, panelWidth, panelHeight);
        // Once set, the error flag stays for the life of this screen.
        g.m_280614_(f_96547_, error ? Component.m_237115_("quameto.save_error") : f_96539_,
                left + 12, top + 8, error ? 0xFF8888 : t.text, false);
        g.m_280056_(f_96547_, f_96547_.m_92834_(Component.m_237115_("quameto.design.subtitle").getString(), panelWidth - 24),
                left + 12, top + 20, t.muted, false);
        // Widgets are drawn here so they share the fade value set above.
        for (Renderable widget : f_169369_) widget.m_88315_(g, mouseX, mouseY, partial);
        g.m_280246_(1F, 1F, 1F, 1F);
    }

    /**
     * Closing always returns to the screen given at construction.
     */
    @Override public void m_7379_() { f_96541_.m_91152_(parent); }

    @Override public boolean m_7043_() { return false; }

    private static final class Choice extends Button {
        private final UiDesign design;

        Choice(int x, int y, int width, UiDesign design, OnPress action) {
            // The label key and the description key share design.id.
            super(x, y, width, 36, Component.m_237115_("quameto.design." + design.id), action, f_252438_);
            this.design = design;
        }

        @Override protected void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partial) {
            UiTheme t = UiTheme.current();
            Font font = Minecraft.m_91087_().f_91062_;
            boolean selected = design == UiDesign.current();
            // Theme colours are RGB, so 0xFF000000 is ORed in to make each fill opaque; hovering
            // swaps to accent and hover colours.
            g.m_280509_(m_252754_(), m_252907_(), m_252754_() + f_93618_, m_252907_() + f_93619_, 0xFF000000 | (m_198029_() ? t.accent : t.border));
            g.m_280509_(m_252754_() + 1, m_252907_() + 1, m_252754_() + f_93618_ - 1, m_252907_() + f_93619_ - 1,
                    0xFF000000 | (m_198029_() ? t.hover : t.button));
            // A 2-pixel bar on the left edge marks the current design.
            if (selected) g.m_280509_(m_252754_() + 1, m_252907_() + 1, m_252754_() + 3, m_252907_() + f_93619_ - 1, 0xFF000000 | t.accent);
            // Small layout icon: a preview box beside three text lines.
            int ix = m_252754_() + 8, iy = m_252907_() + 7;
            int bg = 0x202323;
            g.m_280509_(ix, iy, ix + 40, iy + 22, 0xFF000000 | bg);
            // STUDIO gets a wider preview block (22 against 14), and the text lines start just
            // after it.
            int player = design == UiDesign.STUDIO ? 22 : 14;
            g.m_280509_(ix + 3, iy + 3, ix + 3 + player, iy + 19, 0xFF63776D);
            int lines = ix + player + 6;
            for (int row = 0; row < 3; row++) {
                g.m_280509_(lines, iy + 3 + row * 6, ix + 37, iy + 6 + row * 6, 0xFF999990);
            }
            g.m_280614_(font, m_6035_(), m_252754_() + 56, m_252907_() + 6, t.text, false);
            if (selected) {
                String mark = Component.m_237115_("quameto.design.selected").getString();
                // Right-aligned 8 pixels from the button's edge.
                g.m_280056_(font, mark, m_252754_() + f_93618_ - font.m_92895_(mark) - 8, m_252907_() + 6, t.accent, false);
            }
            String description = Component.m_237115_("quameto.design." + design.id + ".desc").getString();
            // Clipped to the width left after the 56-pixel icon column and an 8-pixel margin.
            g.m_280056_(font, font.m_92834_(description, f_93618_ - 64), m_252754_() + 56, m_252907_() + 21, t.muted, false);
        }
    }
}
