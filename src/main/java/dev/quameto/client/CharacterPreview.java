/*
 * A widget that draws the local player inside a bordered box and lets mouse drags, scrolling and
 * keys steer a shared PreviewCamera. A press records which button (0, 1 or 2) began a drag. Drag
 * events with that same button pan, roll or orbit the camera, and a matching release clears it.
 * Each frame reads the current Appearance from the supplier and temporarily turns the player to a
 * fixed 180-degree facing with zero pitch. It renders the player clipped to the box, scaled so
 * ears and horns fit, and restores every saved rotation value in a finally block.
 */
package dev.quameto.client;

import dev.quameto.Appearance;
import dev.quameto.EarShape;

import java.util.Locale;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;

import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.lwjgl.glfw.GLFW;

/** Interactive character preview. */
final class CharacterPreview extends AbstractWidget {
    /**
     * Shared with the caller, so camera changes made here persist outside this widget.
     */
    private final PreviewCamera camera;
    private final Supplier<Appearance> appearance;
    /**
     * -1 means no drag is active; otherwise it holds the button number, 0 to 2, that started it.
     */
    private int dragButton = -1;

    CharacterPreview(int x, int y, int w, int h, PreviewCamera camera, Supplier<Appearance> appearance) {
        super(x, y, w, h, Component.m_237115_("quameto.preview.title"));
        this.camera = camera;
        this.appearance = appearance;
        // A zero pan with this widget's width and height, the same call a middle-button drag makes
        // with real deltas.
        camera.pan(0, 0, w, h);
        m_257544_(Tooltip.m_257550_(Component.m_237115_("quameto.preview.help").m_130946_("\n\n")
                .m_7220_(Component.m_237110_("quameto.pet.hint", PettingClient.KEY.m_90863_()))));
    }

    /**
     * True from a claimed press until the matching release or a cancelDrag call.
     */
    boolean dragging() { return dragButton >= 0; }

    /**
     * After this, drag and release events for the old button are refused and pass on to other
     * handlers.
     */
    void cancelDrag() { dragButton = -1; }

    @Override public boolean m_6375_(double x, double y, int b) {
        // Claims the press only when f_93623_ and f_93624_ both hold, m_5953_ accepts the point
        // and b is 0, 1 or 2.
        if (!f_93623_ || !f_93624_ || !m_5953_(x, y) || b < 0 || b > 2) return false;
        dragButton = b; return true;
    }

    @Override public boolean m_6348_(double x, double y, int b) {
        // Only the button that began the drag ends it; other releases return false.
        if (b != dragButton) return false;
        cancelDrag(); return true;
    }

    @Override public boolean m_7979_(double x, double y, int b, double dx, double dy) {
        if (b != dragButton) return false;
        // Button 2 pans. Button 1, or any button while Screen.m_96638_ holds, rolls by 0.7 of the
        // horizontal delta, so dx 10 rolls 7. Otherwise the drag orbits.
        if (b == 2) camera.pan(dx, dy, f_93618_, f_93619_);
        else if (b == 1 || Screen.m_96638_()) camera.roll(dx * .7);
        else camera.orbit(dx, dy);
        return true;
    }

    @Override public boolean m_6050_(double x, double y, double delta) {
        // Scrolling outside the widget is left for other handlers.
        if (!m_5953_(x, y)) return false;
        camera.zoom(delta); return true;
    }

    @Override public boolean m_7933_(int key, int scan, int mods) {
        // Keys act only while m_93696_ holds, and unlisted keys return false.
        if (!m_93696_()) return false;
        return switch (key) {
            case GLFW.GLFW_KEY_LEFT -> { camera.yaw(-10); yield true; }
            case GLFW.GLFW_KEY_RIGHT -> { camera.yaw(10); yield true; }
            // Up and down orbit by 100/7, about 14.29, in the same units a vertical mouse drag
            // uses.
            case GLFW.GLFW_KEY_UP -> { camera.orbit(0, -100D / 7D); yield true; }
            case GLFW.GLFW_KEY_DOWN -> { camera.orbit(0, 100D / 7D); yield true; }
            case GLFW.GLFW_KEY_Q -> { camera.roll(-10); yield true; }
            case GLFW.GLFW_KEY_E -> { camera.roll(10); yield true; }
            case GLFW.GLFW_KEY_EQUAL, GLFW.GLFW_KEY_KP_ADD -> { camera.zoom(1); yield true; }
            case GLFW.GLFW_KEY_MINUS, GLFW.GLFW_KEY_KP_SUBTRACT -> { camera.zoom(-1); yield true; }
            case GLFW.GLFW_KEY_HOME -> { camera.reset(); yield true; }
            default -> false;
        };
    }

    @Override protected void m_168797_(NarrationElementOutput output) { m_168802_(output); }

    @Override protected void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partial) {
        UiTheme t = UiTheme.current();
        Minecraft mc = Minecraft.m_91087_();
        // The outer rectangle becomes the one-pixel border, using accent while m_93696_ holds; the
        // next fill covers all but that edge.
        g.m_280509_(m_252754_(), m_252907_(), m_252754_() + f_93618_, m_252907_() + f_93619_, t.argb(m_93696_() ? t.accent : t.border, f_93625_));
        g.m_280509_(m_252754_() + 1, m_252907_() + 1, m_252754_() + f_93618_ - 1, m_252907_() + f_93619_ - 1, t.argb(t.preview, f_93625_));
        LocalPlayer player = mc.f_91074_;
        // Without a local player only the empty box is drawn, and the angle readout is skipped
        // too.
        if (player == null) return;
        Appearance style = appearance.get();
        // These five values are overwritten just below and must be put back in the finally block.
        float body = player.f_20883_, rot = player.m_146908_(), oldHead = player.f_20885_, prevHead = player.f_20886_, pitch = player.m_146909_();
        try {
            player.f_20883_ = 180;
            player.m_146922_(180);
            player.f_20886_ = 180; player.f_20885_ = 180;
            player.m_146926_(0);
            // Paired with m_280618_ in the outer finally, so it is undone even when rendering
            // throws.
            g.m_280588_(m_252754_() + 1, m_252907_() + 1, m_252754_() + f_93618_ - 1, m_252907_() + f_93619_ - 1);
            // Ensure the longest rendered ear/horn fits inside this dynamic preview viewport.
            float earLength = style.ears() == 0 ? 0.0F
                    : (Math.abs(EarShape.joint(style)) + EarShape.tip(style)) * style.earScale()
                    * Math.max(style.earHeight(), style.earWidth()) / 16.0F;
            // Placement reach adds to the ear length even when ears are off.
            earLength += (float) Math.max(style.earPlacement().reach(0), style.earPlacement().reach(1));
            if (style.horns() != 0) {
                // Horns replace the ear length only when they reach further.
                earLength = Math.max(earLength, 10F * style.hornScale() / 16F
                        + (float) Math.max(style.hornPlacement().reach(0), style.hornPlacement().reach(1)));
            }
            // The tighter of two fits wins. For height 200, width 120 and earLength 0.8, 184/3.0
            // is about 61.3 and 104/2.8 is about 37.1, so fit is about 37.1.
            float fit = Math.min((f_93619_ - 16F) / (2.2F + earLength), (f_93618_ - 16F) / 2.8F);
            float scale = fit * camera.zoom;
            // Turns the model over by pi about Z, then applies roll, pitch and yaw in that order.
            Quaternionf q = new Quaternionf().rotationZ(3.1415927F).rotateZ((float) Math.toRadians(camera.roll))
                    .rotateX((float) Math.toRadians(camera.pitch)).rotateY((float) Math.toRadians(camera.yaw));
            // A point below the origin, lowered further by a quarter of the ear length and rotated
            // with the model, re-centres the figure in the box.
            Vector3f target = q.transform(new Vector3f(0, -1F - earLength * .25F, 0));
            // Rounded and kept at least 1 so a tiny box or zoom never yields a zero scale.
            int intScale = Math.max(1, Math.round(scale));
            // Pushed here and popped in the inner finally, so the translation never leaks past
            // this draw.
            g.m_280168_().m_85836_();
            try {
                g.m_280168_().m_252880_(m_252754_() + f_93618_ / 2F + camera.panX + target.x * intScale,
                        m_252907_() + f_93619_ / 2F + camera.panY + target.y * intScale, -target.z * intScale);
                InventoryScreen.m_280432_(g, 0, 0, intScale, q, null, player);
            } finally { g.m_280168_().m_85849_(); }
        } finally {
            g.m_280618_();
            player.f_20883_ = body; player.m_146922_(rot); player.f_20885_ = oldHead;
            player.f_20886_ = prevHead; player.m_146926_(pitch);
        }
        // Locale.ROOT keeps the digits the same in every locale; X, Y and Z show pitch, yaw and
        // roll rounded to whole degrees.
        String readout = String.format(Locale.ROOT, "X %.0f  Y %.0f  Z %.0f", camera.pitch, camera.yaw, camera.roll);
        g.m_280056_(mc.f_91062_, readout, m_252754_() + 8, m_252907_() + f_93619_ - 12, t.argb(t.muted, f_93625_), false);
    }
}
