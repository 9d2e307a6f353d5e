/*
 * Holds a draft EnvironmentSettings that two toggle buttons, six sliders and a reset button
 * replace with the values their methods return. Nothing changes outside the screen until Save.
 * Save writes the draft with EnvironmentConfig.save and shows the error title and stays open if
 * that fails. On success it stores the draft in QuametoClient.localEnvironment, calls
 * QuametoClient.send and returns to the parent. Cancel drops the draft.
 */
package dev.quameto.client;

import dev.quameto.EnvironmentSettings;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** Editor for the environment settings; changes apply only on save. */
final class EnvironmentScreen extends Screen {
    private final Screen parent;
    /**
     * Set once per screen, not in m_7856_, so edits survive the m_232761_ calls that run m_7856_'s
     * widget setup again from the draft.
     */
    private EnvironmentSettings draft = QuametoClient.localEnvironment;
    private boolean error;
    private int x, y, w;

    EnvironmentScreen(Screen parent) { super(Component.m_237115_("quameto.environment.title")); this.parent = parent; }

    @Override protected void m_7856_() {
        w = Math.min(330, f_96543_ - 16); x = (f_96543_ - w) / 2; y = (f_96544_ - 224) / 2;
        button(x, y + 24, (w - 4) / 2, 20, toggle("tail", draft.tailWet()), b -> { draft = draft.tail(!draft.tailWet()); m_232761_(); });
        button(x + (w + 4) / 2, y + 24, (w - 4) / 2, 20, toggle("ears", draft.earsWet()), b -> { draft = draft.ears(!draft.earsWet()); m_232761_(); });
        float[] v = {draft.drySeconds(), draft.darkening(), draft.flatten(), draft.waterMotion(), draft.crouch(), draft.petRelax()};
        // Per-slider ranges in the same order as v. drySeconds 30 starts the first slider at (30 -
        // 5) / 115, about 0.22.
        float[] max = {120, .4F, 1, 2, 2, 2}, min = {5, 0, 0, 0, 0, 0};
        for (int i = 0; i < v.length; i++) {
            // Copies the loop values into effectively final locals for the anonymous slider.
            int field = i; float lo = min[i], hi = max[i];
            m_142416_(new ThemedSlider(x, y + 48 + i * 22, w, 20, Component.m_237119_(), (v[i] - lo) / (hi - lo)) {
                { m_5695_(); }
                @Override protected void m_5695_() {
                    // The first slider shows whole seconds and the rest show percent, so darkening
                    // at position 0.5 reads 0.2, shown as 20%.
                    m_93666_(Component.m_237110_("quameto.environment.option." + field, field == 0
                            ? Math.round(lo + f_93577_ * (hi - lo)) + " s" : Math.round((lo + f_93577_ * (hi - lo)) * 100) + "%"));
                }
                // The field index passed to value must follow the order of the v array above.
                @Override protected void m_5697_() { draft = draft.value(field, (float) (lo + f_93577_ * (hi - lo))); }
            });
        }
        // Reset only replaces the draft; Save is still needed to keep it.
        button(x, y + 182, w, 20, Component.m_237115_("quameto.reset"), b -> { draft = EnvironmentSettings.DEFAULT; m_232761_(); });
        button(x, y + 206, (w - 4) / 2, 20, Component.m_237115_("gui.cancel"), b -> m_7379_());
        button(x + (w + 4) / 2, y + 206, (w - 4) / 2, 20, Component.m_237115_("quameto.save"), b -> {
            if (!EnvironmentConfig.save(draft)) { error = true; return; }
            QuametoClient.localEnvironment = draft; QuametoClient.send(); m_7379_();
        }).primary();
    }

    private AnimatedButton button(int x, int y, int w, int h, Component text, Button.OnPress press) {
        return m_142416_(new AnimatedButton(Button.m_253074_(text, press).m_252987_(x, y, w, h)));
    }

    private Component toggle(String name, boolean on) {
        return Component.m_237110_("quameto.environment." + name, Component.m_237115_("quameto.toggle." + (on ? 1 : 0)));
    }

    @Override public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partial) {
        m_280273_(g);
        // 240 covers the 224-pixel layout plus the 8-pixel margin on each side.
        UiDesign.panel(g, x - 8, y - 8, w + 16, 240);
        UiText.centered(g, f_96547_, error ? Component.m_237115_("quameto.save_error") : f_96539_, f_96543_ / 2, y + 7, error ? 0xFF8888 : UiTheme.current().text);
        for (Renderable widget : f_169369_) widget.m_88315_(g, mouseX, mouseY, partial);
    }

    @Override public void m_7379_() { f_96541_.m_91152_(parent); }
    @Override public boolean m_7043_() { return false; }
}
