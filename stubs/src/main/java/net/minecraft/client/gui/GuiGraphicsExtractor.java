// Stand-in for the host (Minecraft/NeoForge): only what quameto calls.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import org.joml.Matrix3x2fStack;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/** Draws nothing: it records each drawing call as one line ("fill ...", "text ...") so a run can count and read them. */
public class GuiGraphicsExtractor {
    public final List<String> drawn = new ArrayList<>();
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    private int scissors;

    public Matrix3x2fStack pose() { return pose; }
    public void nextStratum() { drawn.add("stratum"); }
    public void fill(int x1, int y1, int x2, int y2, int color) { drawn.add("fill " + x1 + "," + y1 + "," + x2 + "," + y2 + " " + Integer.toHexString(color)); }
    public void outline(int x, int y, int width, int height, int color) { drawn.add("outline " + x + "," + y + "," + width + "," + height + " " + Integer.toHexString(color)); }
    /**
     * Records only the string; the font, position, colour and shadow flag are dropped, whereas the
     * game draws the text at x, y.
     */
    public void text(Font font, String text, int x, int y, int color, boolean shadow) { drawn.add("text " + text); }
    public void text(Font font, Component text, int x, int y, int color, boolean shadow) { text(font, text.getString(), x, y, color, shadow); }
    public void centeredText(Font font, Component text, int x, int y, int color) { text(font, text.getString(), x - font.width(text) / 2, y, color, true); }
    /**
     * Only counts the nesting depth and clips nothing, unlike the game, where later drawing is cut
     * to this rectangle until the matching disableScissor.
     */
    public void enableScissor(int x1, int y1, int x2, int y2) { scissors++; }
    public void disableScissor() { if (--scissors < 0) throw new IllegalStateException("Scissor stack underflow"); }
    public void blit(String pipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight, int color) { drawn.add("blit " + texture); }
    public void entity(EntityRenderState state, float scale, Vector3f translation, Quaternionf rotation, Quaternionf cameraRotation, int x1, int y1, int x2, int y2) { drawn.add("entity " + state.getClass().getSimpleName()); }
}
