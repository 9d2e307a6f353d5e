// Stand-in for the host (Minecraft/NeoForge): only what quameto calls.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;

public class GameRenderer {
    private final Camera camera = new Camera();
    public Camera getMainCamera() { return camera; }
}
