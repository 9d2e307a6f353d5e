// Stand-in for the host (Minecraft/NeoForge): only what quameto calls.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl connection;
    /**
     * The host sets connection later, not at construction.
     */
    public ServerPlayer(ServerLevel level, UUID id, ServerGamePacketListenerImpl connection) { super(level, id); this.connection = connection; }
    @Override public ServerLevel level() { return (ServerLevel) super.level(); }
}
