// Stand-in for the host (Minecraft/NeoForge): only what quameto calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.neoforged.neoforge.client.renderstate.RegisterRenderStateModifiersEvent;

public abstract class EntityRenderer<T, S extends EntityRenderState> {
    public abstract S createRenderState();
    public abstract void extractRenderState(T entity, S state, float partialTick);
    /** Takes the entity's state for a frame, then lets the registered modifiers add to it. */
    public final S createRenderState(T entity, float partialTick) {
        S state = createRenderState();
        extractRenderState(entity, state, partialTick);
        RegisterRenderStateModifiersEvent.apply(this, entity, state);
        return state;
    }
}
