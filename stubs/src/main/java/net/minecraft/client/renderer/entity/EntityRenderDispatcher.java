// Stand-in for the host (Minecraft/NeoForge): only what quameto calls.
package net.minecraft.client.renderer.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.world.entity.player.PlayerModelType;

/** One avatar renderer per skin model. */
public class EntityRenderDispatcher {
    private final Map<PlayerModelType, AvatarRenderer<AbstractClientPlayer>> players = new EnumMap<>(PlayerModelType.class);
    public EntityRenderDispatcher() { for (PlayerModelType type : PlayerModelType.values()) players.put(type, new AvatarRenderer<>(type == PlayerModelType.SLIM)); }
    public Map<PlayerModelType, AvatarRenderer<AbstractClientPlayer>> playerRenderers() { return players; }
    public AvatarRenderer<AbstractClientPlayer> getRenderer(AbstractClientPlayer player) { return players.get(player.getSkin().model()); }
    /**
     * Ignores partialTick and always gives full light, unlike the host, which reads the world's
     * light.
     */
    public int getPackedLightCoords(AbstractClientPlayer player, float partialTick) { return LevelRenderer.getLightColor(player.level(), player.blockPosition()); }
}
