// Stand-in for the host (Minecraft/NeoForge): only what quameto calls.
package net.neoforged.neoforge.client.renderstate;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import com.google.common.reflect.TypeToken;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.neoforged.bus.api.Event;

/** Modifiers run after a renderer of the given type has taken an entity's render state. */
public class RegisterRenderStateModifiersEvent extends Event {
    private record Modifier(Class<?> renderer, BiConsumer<Object, EntityRenderState> apply) {}
    private static final List<Modifier> MODIFIERS = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public <E, S extends EntityRenderState> void registerEntityModifier(TypeToken<? extends EntityRenderer<? extends E, ? extends S>> renderer, BiConsumer<E, S> modifier) {
        MODIFIERS.add(new Modifier(renderer.getRawType(), (BiConsumer<Object, EntityRenderState>) modifier));
    }
    public static void apply(EntityRenderer<?, ?> renderer, Object entity, EntityRenderState state) {
        for (Modifier modifier : MODIFIERS) if (modifier.renderer().isInstance(renderer)) modifier.apply().accept(entity, state);
    }
}
