// Stand-in for the host (Minecraft/NeoForge): only what quameto calls.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class InputEvent extends Event {
    /** Posted when the attack, use or pick key fires; cancelling it stops the action. */
    public static class InteractionKeyMappingTriggered extends InputEvent implements ICancellableEvent {
        private boolean swingHand = true;
        public void setSwingHand(boolean swingHand) { this.swingHand = swingHand; }
        public boolean shouldSwingHand() { return swingHand; }
    }
}
