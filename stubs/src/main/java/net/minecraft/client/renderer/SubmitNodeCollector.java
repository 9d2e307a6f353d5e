// Stand-in for the host (Minecraft/NeoForge): only what quameto calls.
package net.minecraft.client.renderer;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.renderer.rendertype.RenderType;

/** Draws nothing: each submitted geometry is run at once into a counting buffer per render type. */
public class SubmitNodeCollector {
    public final Map<RenderType, BufferBuilder> drawn = new LinkedHashMap<>();
    public void submitCustomGeometry(PoseStack pose, RenderType type, CustomGeometryRenderer renderer) { renderer.render(pose.last(), drawn.computeIfAbsent(type, ignored -> new BufferBuilder())); }
    public int vertices() { int total = 0; for (BufferBuilder buffer : drawn.values()) total += buffer.vertices; return total; }
    @FunctionalInterface public interface CustomGeometryRenderer { void render(PoseStack.Pose pose, VertexConsumer consumer); }
}
