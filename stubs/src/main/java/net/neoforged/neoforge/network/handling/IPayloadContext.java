// Stand-in for the host (Minecraft/NeoForge): only what quameto calls.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

/** The side a payload arrived on: on the server the sending player, on a client its own player. */
public interface IPayloadContext {
    Player player();
}
