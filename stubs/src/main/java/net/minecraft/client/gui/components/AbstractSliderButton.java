// Stand-in for the host (Minecraft/NeoForge): only what quameto calls.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

/** A slider whose value runs from 0 to 1, set by clicking, dragging or the arrow keys. */
public abstract class AbstractSliderButton extends AbstractWidget {
    protected double value;

    public AbstractSliderButton(int x, int y, int width, int height, Component message, double value) { super(x, y, width, height, message); this.value = value; }
    protected abstract void updateMessage();
    protected abstract void applyValue();

    @Override public void onClick(MouseButtonEvent event, boolean doubleClick) { setValueFromMouse(event.x()); }
    @Override protected void onDrag(MouseButtonEvent event, double dragX, double dragY) { setValueFromMouse(event.x()); }
    @Override public boolean keyPressed(KeyEvent event) {
        if (event.key() != 262 && event.key() != 263) return false;
        setValue(value + (event.key() == 263 ? -1.0 : 1.0) / (width - 8)); return true;
    }
    private void setValueFromMouse(double mouseX) { setValue((mouseX - (getX() + 4)) / (width - 8)); }
    private void setValue(double value) {
        double old = this.value;
        this.value = Math.clamp(value, 0.0, 1.0);
        if (old != this.value) applyValue();
        updateMessage();
    }
    @Override public void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // Plain fills stand in for the slider sprites the game blits for the track and the handle.
        graphics.fill(getX(), getY(), getX() + width, getY() + height, 0xFF303030);
        int knob = getX() + (int) (value * (width - 8));
        graphics.fill(knob, getY(), knob + 8, getY() + height, isHoveredOrFocused() ? 0xFFFFFFFF : 0xFFA0A0A0);
        graphics.centeredText(Minecraft.getInstance().font, getMessage(), getX() + width / 2, getY() + (height - 8) / 2, 0xFFFFFFFF);
    }
}
