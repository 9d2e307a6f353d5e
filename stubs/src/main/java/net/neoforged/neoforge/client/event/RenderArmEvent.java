// Stand-in for the host (Minecraft/NeoForge): only what quameto calls.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.player.AbstractClientPlayer;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

/** Posted before a first-person bare arm is drawn; cancelling it leaves the arm out. */
public class RenderArmEvent extends Event implements ICancellableEvent {
    private final AbstractClientPlayer player;
    public RenderArmEvent(AbstractClientPlayer player) { this.player = player; }
    public AbstractClientPlayer getPlayer() { return player; }
}
