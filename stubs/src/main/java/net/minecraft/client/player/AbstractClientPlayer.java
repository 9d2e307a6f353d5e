// Stand-in for the host (Minecraft/NeoForge): only what quameto calls.
package net.minecraft.client.player;

import java.util.EnumSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.player.PlayerModelPart;
import net.minecraft.world.entity.player.PlayerModelType;
import net.minecraft.world.entity.player.PlayerSkin;

/** A player as one client sees it: a skin and the model parts it shows. */
public class AbstractClientPlayer extends Player {
    public PlayerSkin skin = new PlayerSkin(new PlayerSkin.Texture(Identifier.fromNamespaceAndPath("minecraft", "textures/entity/player/wide/steve.png")), PlayerModelType.WIDE);
    public final Set<PlayerModelPart> shown = EnumSet.allOf(PlayerModelPart.class);

    public AbstractClientPlayer(ClientLevel level, UUID id) { super(level, id); }
    public PlayerSkin getSkin() { return skin; }
    public boolean isModelPartShown(PlayerModelPart part) { return shown.contains(part); }
}
