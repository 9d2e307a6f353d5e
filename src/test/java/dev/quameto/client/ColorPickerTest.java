/*
 * Drives the colour picker popup on the wardrobe screen in a running client (wheel, brightness
 * slider, hex field, cancel and Enter) and reads the fur preview after each step, then checks
 * ColorSelection's arithmetic directly. The helpers reach the popup through WardrobeScreen's
 * private colorPicker field but send every click and key to the wardrobe screen itself, so the
 * screen must route input to its popup.
 */
package dev.quameto.client;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.neoforged.fml.loading.LocalGame;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ColorPickerTest {
    @Test void wheelSliderAndHexEditTheDraftCancelRestoresAcceptKeeps(@TempDir Path dir) {
        LocalGame a = WardrobeScreenTest.open(dir)[1];
        a.call(WardrobeScreenTest.class, "click", "quameto.custom_colors");
        a.call(WardrobeScreenTest.class, "click", "quameto.picker.open");
        // The default fur 0xB68A64 has a top channel of 0xB6, so a wheel click near pure red at
        // that brightness gives red 0xB6 with green and blue below 8.
        int red = (int) a.call(ColorPickerTest.class, "pick", "quameto.picker.wheel", 107, 54);
        assertEquals(0xB6, red >> 16); assertTrue((red & 0xFFFF) < 0x0808);
        // The draft shows in the preview before it is accepted.
        assertEquals(red, a.call(WardrobeScreenTest.class, "preview", "fur"));
        // Clicking the brightness slider at 4, 9 drops brightness to 0, giving black.
        assertEquals(0, a.call(ColorPickerTest.class, "pick", "", 4, 9));
        a.call(ColorPickerTest.class, "pick", "gui.cancel", 2, 2);
        // Cancel discards the draft and brings back the starting fur.
        assertEquals(0xB68A64, a.call(WardrobeScreenTest.class, "preview", "fur"));
        a.call(WardrobeScreenTest.class, "click", "quameto.picker.open");
        // Five hex digits leave Apply inactive; six make it active and put the colour in the
        // preview at once.
        assertEquals(false, a.call(ColorPickerTest.class, "hex", "00FF0"));
        assertEquals(true, a.call(ColorPickerTest.class, "hex", "00FF00"));
        assertEquals(0x00FF00, a.call(WardrobeScreenTest.class, "preview", "fur"));
        // Enter accepts the typed colour and closes the popup, leaving the wardrobe screen with
        // the colour kept.
        a.call(ColorPickerTest.class, "enter");
        assertEquals(0x00FF00, a.call(WardrobeScreenTest.class, "preview", "fur"));
        assertEquals("WardrobeScreen", a.call(WardrobeScreenTest.class, "screen"));
    }

    @Test void selectionKeepsHueThroughGreyAndWheelAngles() {
        // 0x3366CC gives r .2, g .4, b .8, so blue is the maximum with delta .6 and hue (4 + (.2 -
        // .4) / .6) / 6 = 220/360.
        ColorSelection s = new ColorSelection(0x3366CC);
        assertEquals(0x3366CC, s.rgb());
        // Grey has delta 0, so setRgb leaves the hue at 220/360 and sets only saturation 0 and
        // brightness 128/255.
        s.setRgb(0x808080);
        assertEquals(0x808080, s.rgb()); assertEquals(220 / 360d, s.hue(), 1e-9);
        // A point 10 straight up on a radius of 20 gives atan2(10, 0) / 2π = 0.25 and saturation
        // 10 / 20 = 0.5.
        s.wheel(0, -10, 20);
        assertEquals(0.25, s.hue(), 1e-9); assertEquals(0.5, s.saturation(), 1e-9);
        // Hue 0.25 - 0.5 wraps to 0.75, saturation 1.5 and brightness 2 clamp to 1; rgb then uses
        // h 4.5 with x 0.5 in case 4, so red rounds 127.5 to 0x80, green is 0 and blue 0xFF.
        s.shift(-0.5, 1); s.brightness(2);
        assertEquals(0.75, s.hue(), 1e-9); assertEquals(0x8000FF, s.rgb());
    }

    static Screen popup() throws Exception {
        // The field is read from the current screen, so this works only while WardrobeScreen is
        // open.
        var field = WardrobeScreen.class.getDeclaredField("colorPicker"); field.setAccessible(true);
        return (Screen) field.get(Minecraft.getInstance().screen);
    }
    /** Clicks the popup widget with that key (the brightness slider for "") at x, y inside it, through the wardrobe screen; gives the picked colour. */
    static int pick(String key, int x, int y) throws Exception {
        Screen p = popup(), s = Minecraft.getInstance().screen;
        // An empty key takes the popup's third child, the brightness slider, instead of a lookup
        // by key.
        AbstractWidget w = key.isEmpty() ? p.children().get(2) : WardrobeScreenTest.find(p, key);
        // Both press and release are sent at the same point, so any drag the press starts ends
        // there.
        s.mouseClicked(new MouseButtonEvent(w.getX() + x, w.getY() + y, 0), false); s.mouseReleased(new MouseButtonEvent(w.getX() + x, w.getY() + y, 0));
        WardrobeScreenTest.offset += 300; Minecraft.getInstance().tick();
        return WardrobeScreenTest.preview("fur");
    }
    /** Types into the popup's hex field; gives whether Apply is active. */
    static boolean hex(String text) throws Exception {
        Screen p = popup(), s = Minecraft.getInstance().screen;
        AbstractWidget box = p.children().get(1);
        s.mouseClicked(new MouseButtonEvent(box.getX() + 2, box.getY() + 2, 0), false);
        // Key 259 is GLFW backspace; eight presses clear up to eight characters already in the
        // focused box before typing.
        for (int i = 0; i < 8; i++) s.keyPressed(new KeyEvent(259, 0, 0));
        text.codePoints().forEach(c -> s.charTyped(new CharacterEvent(c, 0)));
        return WardrobeScreenTest.find(p, "quameto.picker.apply").active;
    }
    /**
     * Key 257 is GLFW Enter, sent to the wardrobe screen as the other inputs are.
     */
    static void enter() { Minecraft.getInstance().screen.keyPressed(new KeyEvent(257, 0, 0)); WardrobeScreenTest.offset += 300; Minecraft.getInstance().tick(); }
}
