// Stand-in for the host (Minecraft/NeoForge): only what quameto calls.
package net.minecraft.client.renderer.entity.state;

public class AvatarRenderState extends EntityRenderState {
    public boolean isSpectator;
    public float bodyRot, yRot, xRot;
}
