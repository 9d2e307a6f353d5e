// Stand-in for the host (Minecraft/NeoForge): only what quameto calls.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

/** Posted before each first-person hand is drawn; cancelling it leaves the hand out. */
public class RenderHandEvent extends Event implements ICancellableEvent {}
