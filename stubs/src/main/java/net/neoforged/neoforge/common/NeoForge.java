// Stand-in for the host (Minecraft/NeoForge): only what quameto calls.
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;

public final class NeoForge {
    /** The game bus: ticks, logins, rendering stages. */
    public static final IEventBus EVENT_BUS = BusBuilder.builder().build();
}
