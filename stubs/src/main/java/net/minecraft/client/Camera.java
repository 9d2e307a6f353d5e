// Stand-in for the host (Minecraft/NeoForge): only what quameto calls.
package net.minecraft.client;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.Vec3;

/** The camera sits at the local player's eyes. */
public class Camera {
    public LocalPlayer entity() { return Minecraft.getInstance().player; }
    public Vec3 position() { LocalPlayer player = entity(); return player == null ? new Vec3(0, 0, 0) : player.getEyePosition(Minecraft.getInstance().getDeltaTracker().partialTick); }
}
