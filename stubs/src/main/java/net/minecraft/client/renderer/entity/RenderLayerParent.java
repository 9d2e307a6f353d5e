// Stand-in for the host (Minecraft/NeoForge): only what quameto calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.entity.state.EntityRenderState;

public interface RenderLayerParent<S extends EntityRenderState, M> {
    M getModel();
}
