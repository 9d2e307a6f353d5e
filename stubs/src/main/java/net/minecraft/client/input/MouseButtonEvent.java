// Stand-in for the host (Minecraft/NeoForge): only what quameto calls.
package net.minecraft.client.input;

/** A mouse button at a screen point; buttonInfo is the button number (0 = left). */
public record MouseButtonEvent(double x, double y, int buttonInfo) {
    public int button() { return buttonInfo; }
}
