// Stand-in for the host (Minecraft/NeoForge): only what quameto calls.
package net.minecraft.client;

/** The share of a tick that has passed at a frame; a run sets it. */
public class DeltaTracker {
    public float partialTick = 1;
    public float getGameTimeDeltaPartialTick(boolean runsNormally) { return partialTick; }
}
