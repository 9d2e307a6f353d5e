// Stand-in for the host (Minecraft/NeoForge): only what quameto calls.
package net.neoforged.neoforge.client.event;

import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.world.entity.player.PlayerModelType;
import net.neoforged.bus.api.Event;

public abstract class EntityRenderersEvent extends Event {
    /** Layers are added to the current client's avatar renderers. */
    public static class AddLayers extends EntityRenderersEvent {
        public Set<PlayerModelType> getSkins() { return Minecraft.getInstance().getEntityRenderDispatcher().playerRenderers().keySet(); }
        public AvatarRenderer<AbstractClientPlayer> getPlayerRenderer(PlayerModelType skin) { return Minecraft.getInstance().getEntityRenderDispatcher().playerRenderers().get(skin); }
    }
}
