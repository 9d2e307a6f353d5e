// Stand-in for the host (Minecraft/NeoForge): only what quameto calls.
package net.neoforged.neoforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.state.LevelRenderState;
import net.neoforged.bus.api.Event;

public abstract class RenderLevelStageEvent extends Event {
    private final LevelRenderState state;
    private final PoseStack pose;
    protected RenderLevelStageEvent(LevelRenderState state, PoseStack pose) { this.state = state; this.pose = pose; }
    public LevelRenderState getLevelRenderState() { return state; }
    public PoseStack getPoseStack() { return pose; }
    public static class AfterOpaqueFeatures extends RenderLevelStageEvent { public AfterOpaqueFeatures(LevelRenderState state, PoseStack pose) { super(state, pose); } }
    public static class AfterEntities extends RenderLevelStageEvent { public AfterEntities(LevelRenderState state, PoseStack pose) { super(state, pose); } }
}
