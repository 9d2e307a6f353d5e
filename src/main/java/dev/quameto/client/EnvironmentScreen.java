/*
 * Holds a draft EnvironmentSettings that two toggle buttons, six sliders and a reset button
 * replace with the values their methods return. Nothing changes outside the screen until Save.
 * Save writes the draft with EnvironmentConfig.save and shows the error title and stays open if
 * that fails. On success it stores the draft in QuametoClient.localEnvironment, calls
 * QuametoClient.send and returns to the parent. Cancel drops the draft.
 */
package dev.quameto.client;

import dev.quameto.EnvironmentSettings;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** Editor for the environment settings; changes apply only on save. */
final class EnvironmentScreen extends Screen {
    private final Screen parent;
    /**
     * Set once per screen, not in init, so edits survive the rebuildWidgets calls that run init's
     * widget setup again from the draft.
     */
    private EnvironmentSettings draft = QuametoClient.localEnvironment;
    private boolean error;
    private int x, y, w;

    EnvironmentScreen(Screen parent) { super(Component.translatable("quameto.environment.title")); this.parent = parent; }

    @Override protected void init() {
        w = Math.min(330, width - 16); x = (width - w) / 2; y = (height - 224) / 2;
        button(x, y + 24, (w - 4) / 2, 20, toggle("tail", draft.tailWet()), b -> { draft = draft.tail(!draft.tailWet()); rebuildWidgets(); });
        button(x + (w + 4) / 2, y + 24, (w - 4) / 2, 20, toggle("ears", draft.earsWet()), b -> { draft = draft.ears(!draft.earsWet()); rebuildWidgets(); });
        float[] v = {draft.drySeconds(), draft.darkening(), draft.flatten(), draft.waterMotion(), draft.crouch(), draft.petRelax()};
        // Per-slider ranges in the same order as v. drySeconds 30 starts the first slider at (30 -
        // 5) / 115, about 0.22.
        float[] max = {120, .4F, 1, 2, 2, 2}, min = {5, 0, 0, 0, 0, 0};
        for (int i = 0; i < v.length; i++) {
            // Copies the loop values into effectively final locals for the anonymous slider.
            int field = i; float lo = min[i], hi = max[i];
            addRenderableWidget(new ThemedSlider(x, y + 48 + i * 22, w, 20, Component.empty(), (v[i] - lo) / (hi - lo)) {
                { updateMessage(); }
                @Override protected void updateMessage() {
                    // The first slider shows whole seconds and the rest show percent, so darkening
                    // at position 0.5 reads 0.2, shown as 20%.
                    setMessage(Component.translatable("quameto.environment.option." + field, field == 0
                            ? Math.round(lo + value * (hi - lo)) + " s" : Math.round((lo + value * (hi - lo)) * 100) + "%"));
                }
                // The field index passed to value must follow the order of the v array above.
                @Override protected void applyValue() { draft = draft.value(field, (float) (lo + value * (hi - lo))); }
            });
        }
        // Reset only replaces the draft; Save is still needed to keep it.
        button(x, y + 182, w, 20, Component.translatable("quameto.reset"), b -> { draft = EnvironmentSettings.DEFAULT; rebuildWidgets(); });
        button(x, y + 206, (w - 4) / 2, 20, Component.translatable("gui.cancel"), b -> onClose());
        button(x + (w + 4) / 2, y + 206, (w - 4) / 2, 20, Component.translatable("quameto.save"), b -> {
            if (!EnvironmentConfig.save(draft)) { error = true; return; }
            QuametoClient.localEnvironment = draft; QuametoClient.send(); onClose();
        });
    }

    private AnimatedButton button(int x, int y, int w, int h, Component text, Button.OnPress press) {
        return addRenderableWidget(new AnimatedButton(Button.builder(text, press).bounds(x, y, w, h)));
    }

    private Component toggle(String name, boolean on) {
        return Component.translatable("quameto.environment." + name, Component.translatable("quameto.toggle." + (on ? 1 : 0)));
    }

    @Override public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partial) {
        // 240 covers the 224-pixel layout plus the 8-pixel margin on each side.
        UiDesign.panel(g, x - 8, y - 8, w + 16, 240);
        UiText.centered(g, font, error ? Component.translatable("quameto.save_error") : title, width / 2, y + 7, UiTheme.fade(error ? 0xFF8888 : UiTheme.current().text));
        for (Renderable widget : renderables) widget.extractRenderState(g, mouseX, mouseY, partial);
    }

    @Override public void onClose() { minecraft.setScreen(parent); }
    @Override public boolean isPauseScreen() { return false; }
}
