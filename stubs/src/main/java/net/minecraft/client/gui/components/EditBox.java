// Stand-in for the host (Minecraft/NeoForge): only what quameto calls.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

/** A one-line text field: typed characters go in at the cursor, Backspace removes one, the responder hears every change. */
public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32, cursor, textColor = 0xFFE0E0E0;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) { super(x, y, width, height, message); this.font = font; }
    public String getValue() { return value; }
    public void setMaxLength(int maxLength) { this.maxLength = maxLength; if (value.length() > maxLength) changed(value.substring(0, maxLength)); }
    public void setResponder(Consumer<String> responder) { this.responder = responder; }
    public void setTextColor(int textColor) { this.textColor = textColor; }
    public void setValue(String value) { changed(value.length() > maxLength ? value.substring(0, maxLength) : value); cursor = this.value.length(); }
    private void changed(String value) { this.value = value; if (responder != null) responder.accept(value); }

    @Override public boolean charTyped(CharacterEvent event) {
        // Any code point is accepted, whereas the game's text field drops characters that chat
        // does not allow, such as control characters.
        if (!isFocused() || !active || value.length() >= maxLength) return false;
        String text = Character.toString(event.codepoint());
        String next = value.substring(0, cursor) + text + value.substring(cursor);
        cursor += text.length(); changed(next); return true;
    }
    @Override public boolean keyPressed(KeyEvent event) {
        if (!isFocused() || !active) return false;
        // Only Backspace, Delete and the two arrow keys are handled; the game's field also handles
        // Home, End, selection and clipboard shortcuts, and Ctrl+Backspace removes a word.
        switch (event.key()) {
            case 259 -> { if (cursor > 0) { String next = value.substring(0, cursor - 1) + value.substring(cursor); cursor--; changed(next); } }
            case 261 -> { if (cursor < value.length()) changed(value.substring(0, cursor) + value.substring(cursor + 1)); }
            case 262 -> cursor = Math.min(value.length(), cursor + 1);
            case 263 -> cursor = Math.max(0, cursor - 1);
            default -> { return false; }
        }
        return true;
    }
    @Override protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(getX(), getY(), getX() + width, getY() + height, isFocused() ? 0xFFFFFFFF : 0xFFA0A0A0);
        graphics.fill(getX() + 1, getY() + 1, getX() + width - 1, getY() + height - 1, 0xFF000000);
        // Text is always shown from its start and no cursor is drawn, whereas the game's field
        // scrolls so the cursor stays in view.
        graphics.text(font, font.plainSubstrByWidth(value, width - 8), getX() + 4, getY() + (height - 8) / 2, textColor, true);
    }
}
