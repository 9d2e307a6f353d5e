// Stand-in for the host (Minecraft/NeoForge): only what quameto calls.
package net.minecraft.client.renderer.entity.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.util.context.ContextKey;

/** What a frame needs of one entity, taken from it before drawing; mods add data under keys. */
public class EntityRenderState {
    public double x, y, z;
    public float partialTick;
    public double distanceToCameraSq;
    public boolean isInvisible;
    private final Map<ContextKey<?>, Object> data = new HashMap<>();
    @SuppressWarnings("unchecked") public <T> T getRenderData(ContextKey<T> key) { return (T) data.get(key); }
    public <T> void setRenderData(ContextKey<T> key, T value) { data.put(key, value); }
}
