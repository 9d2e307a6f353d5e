// Stand-in for the host (Minecraft/NeoForge): only what quameto calls.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.level.Level;

/** The players one client knows of; a run adds and removes them. */
public class ClientLevel extends Level {
    private final List<AbstractClientPlayer> players = new ArrayList<>();
    public List<AbstractClientPlayer> players() { return players; }
    public AbstractClientPlayer getPlayerByUUID(UUID id) {
        for (AbstractClientPlayer player : players) if (player.getUUID().equals(id)) return player;
        return null;
    }
}
