// Stand-in for the host (Minecraft/NeoForge): only what quameto calls.
package net.minecraft.client.renderer;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.renderer.rendertype.RenderType;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    /** Draws nothing: ending a batch adds its vertex count to drawn. */
    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, BufferBuilder> building = new LinkedHashMap<>();
        public final Map<RenderType, Integer> drawn = new LinkedHashMap<>();
        @Override public VertexConsumer getBuffer(RenderType type) { return building.computeIfAbsent(type, ignored -> new BufferBuilder()); }
        public void endBatch(RenderType type) { BufferBuilder buffer = building.remove(type); if (buffer != null) drawn.merge(type, buffer.vertices, Integer::sum); }
        public void endBatch() { for (RenderType type : building.keySet().toArray(RenderType[]::new)) endBatch(type); }
    }
}
