/*
 * Records vertices written through MultiBufferSource into per-render-type float arrays so the same
 * geometry can be replayed later. Replay either hands it to a SubmitNodeCollector as custom
 * geometry or draws it straight into a BufferSource. getBuffer returns one recording consumer per
 * render type, and both replay paths read the packed 11-float layout back in the order the types
 * were first requested.
 */
package dev.quameto.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderType;

final class BakedGeometry implements MultiBufferSource {
  /**
   * LinkedHashMap keeps render types in first-request order, so replay emits batches in the order
   * they were recorded.
   */
  private final Map<RenderType, Vertices> batches = new LinkedHashMap<>();

  public VertexConsumer getBuffer(final RenderType type) {
    return batches.computeIfAbsent(type, ignored -> new Vertices());
  }

  void submit(final PoseStack pose, SubmitNodeCollector out) {
    batches.forEach((type, vertices) -> {
      // A trimmed copy is captured for the deferred callback, so later writes or array growth in
      // the recorder do not change what gets submitted.
      final float[] data = Arrays.copyOf(vertices.data, vertices.size);
      out.submitCustomGeometry(pose, type, (second, consumer) -> replay(data, second, consumer));
    });
  }

  void draw(PoseStack pose, MultiBufferSource.BufferSource source) {
    batches.forEach((type, vertices) -> {
      replay(Arrays.copyOf(vertices.data, vertices.size), pose.last(), source.getBuffer(type));
      // Ending each batch right after its replay flushes that render type before the next one is
      // filled.
      source.endBatch(type);
    });
  }

  // Each vertex is 11 floats: position (3), packed color, uv (2), packed overlay, packed light, normal (3).
  private static void replay(final float[] data, final PoseStack.Pose pose, final VertexConsumer out) {
    for (int i = 0; i < data.length; i += 11) {
      out.addVertex(pose, data[i], data[i + 1], data[i + 2])
          .setColor(Float.floatToRawIntBits(data[i + 3]))
          .setUv(data[i + 4], data[i + 5])
          .setOverlay(Float.floatToRawIntBits(data[i + 6]))
          .setLight(Float.floatToRawIntBits(data[i + 7]))
          .setNormal(pose, data[i + 8], data[i + 9], data[i + 10]);
    }
  }

  private static final class Vertices implements VertexConsumer {
    /**
     * Starts with room for 256 vertices of 11 floats each.
     */
    private float[] data = new float[2_816];
    private int size;
    private int at;

    public VertexConsumer setColor(int argb) { return setColor(argb >> 16 & 255, argb >> 8 & 255, argb & 255, argb >>> 24 & 255); }

    public VertexConsumer addVertex(final float x, final float y, final float z) {
      // Remembers where this vertex begins so the set calls that follow write into its slots.
      this.at = this.size;
      this.size += 11;
      // Doubling once is enough because one vertex of 11 floats is always smaller than the current
      // capacity.
      if (this.size > this.data.length) this.data = Arrays.copyOf(this.data, this.data.length * 2);
      this.data[this.at] = x;
      this.data[this.at + 1] = y;
      this.data[this.at + 2] = z;
      // The colour slot defaults to all bits set, which is opaque white, in case no setColor call
      // follows.
      this.data[this.at + 3] = Float.intBitsToFloat(-1);
      return this;
    }
    public VertexConsumer setColor(final int r, final int g, final int b, final int a) { this.data[this.at + 3] = Float.intBitsToFloat(a << 24 | r << 16 | g << 8 | b); return this; }
    public VertexConsumer setUv(final float u, final float v) { this.data[this.at + 4] = u; this.data[this.at + 5] = v; return this; }
    /**
     * Overlay coordinates are packed into slot 6, with u in the low 16 bits and v above them, and
     * replay reads this back as the packed overlay.
     */
    public VertexConsumer setUv1(final int u, final int v) { this.data[this.at + 6] = Float.intBitsToFloat((u & 0xffff) | (v << 16)); return this; }
    /**
     * Light coordinates go into slot 7 with the same packing, and replay reads them back as the
     * packed light.
     */
    public VertexConsumer setUv2(final int u, final int v) { this.data[this.at + 7] = Float.intBitsToFloat((u & 0xffff) | (v << 16)); return this; }
    public VertexConsumer setNormal(final float x, final float y, final float z) { this.data[this.at + 8] = x; this.data[this.at + 9] = y; this.data[this.at + 10] = z; return this; }

    public VertexConsumer setLineWidth(float width) { return this; }
  }
}
