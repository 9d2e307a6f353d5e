// Stand-in for the host (Minecraft/NeoForge): only what quameto calls.
package net.minecraft.client.renderer.texture;

public final class OverlayTexture {
    /** No hurt tint: v = 10 on the overlay texture. */
    public static final int NO_OVERLAY = 10 << 16;
}
