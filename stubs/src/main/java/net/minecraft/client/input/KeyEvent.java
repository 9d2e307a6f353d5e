// Stand-in for the host (Minecraft/NeoForge): only what quameto calls.
package net.minecraft.client.input;

/** A key press: GLFW key code, scan code and modifier bits (1 = Shift). */
public record KeyEvent(int key, int scancode, int modifiers) {
    public boolean hasShiftDown() { return (modifiers & 1) != 0; }
}
