// Stand-in for the host (Minecraft/NeoForge): only what quameto calls.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.renderer.state.LevelRenderState;
import net.neoforged.bus.api.Event;

public class ExtractLevelRenderStateEvent extends Event {
    private final LevelRenderState state;
    private final Camera camera;
    private final DeltaTracker deltaTracker;
    public ExtractLevelRenderStateEvent(LevelRenderState state, Camera camera, DeltaTracker deltaTracker) { this.state = state; this.camera = camera; this.deltaTracker = deltaTracker; }
    public LevelRenderState getRenderState() { return state; }
    public Camera getCamera() { return camera; }
    public DeltaTracker getDeltaTracker() { return deltaTracker; }
}
