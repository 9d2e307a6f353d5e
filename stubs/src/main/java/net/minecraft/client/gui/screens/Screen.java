// Stand-in for the host (Minecraft/NeoForge): only what quameto calls.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

/** A screen holds widgets, hands each event to the widget under the mouse or in focus, and draws them. */
public abstract class Screen implements Renderable {
    protected final Component title;
    public int width, height;
    protected Minecraft minecraft;
    protected Font font;
    public final List<Renderable> renderables = new ArrayList<>();
    private final List<AbstractWidget> children = new ArrayList<>();
    private AbstractWidget focused;
    private boolean dragging;

    protected Screen(Component title) { this.title = title; }
    public Component getTitle() { return title; }
    public List<AbstractWidget> children() { return children; }
    public AbstractWidget getFocused() { return focused; }

    public final void init(int width, int height) { this.width = width; this.height = height; minecraft = Minecraft.getInstance(); font = minecraft.font; rebuildWidgets(); }
    protected void init() {}
    protected void rebuildWidgets() { renderables.clear(); children.clear(); setFocused(null); init(); }
    protected <T extends AbstractWidget> T addRenderableWidget(T widget) { renderables.add(widget); children.add(widget); return widget; }
    public void tick() {}
    public void removed() {}
    public void onClose() { minecraft.setScreen(null); }
    public boolean isPauseScreen() { return true; }
    public void setFocused(AbstractWidget widget) { if (focused != null) focused.setFocused(false); focused = widget; if (widget != null) widget.setFocused(true); }
    public void setDragging(boolean dragging) { this.dragging = dragging; }
    public boolean isDragging() { return dragging; }

    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        for (AbstractWidget child : List.copyOf(children))
            if (child.mouseClicked(event, doubleClick)) { setFocused(child); if (event.button() == 0) setDragging(true); return true; }
        return false;
    }
    public boolean mouseReleased(MouseButtonEvent event) {
        if (event.button() == 0 && dragging) { setDragging(false); if (focused != null) return focused.mouseReleased(event); }
        return false;
    }
    public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) { return focused != null && dragging && event.button() == 0 && focused.mouseDragged(event, dragX, dragY); }
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        for (AbstractWidget child : children) if (child.isMouseOver(mouseX, mouseY) && child.mouseScrolled(mouseX, mouseY, scrollX, scrollY)) return true;
        return false;
    }
    public boolean keyPressed(KeyEvent event) {
        // Escape always closes the screen here; the game first asks shouldCloseOnEsc, and its key
        // handling also moves focus with Tab and the arrow keys.
        if (event.key() == 256) { onClose(); return true; }
        return focused != null && focused.keyPressed(event);
    }
    public boolean keyReleased(KeyEvent event) { return focused != null && focused.keyReleased(event); }
    public boolean charTyped(CharacterEvent event) { return focused != null && focused.charTyped(event); }

    @Override public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        for (Renderable renderable : renderables) renderable.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }
}
