// Stand-in for the host (Minecraft/NeoForge): only what quameto calls.
package com.mojang.blaze3d.vertex;

/** Draws nothing: it counts the vertices written and keeps the last position and colour. */
public class BufferBuilder implements VertexConsumer {
    public int vertices;
    public float x, y, z;
    public int color = -1;
    @Override public VertexConsumer addVertex(float x, float y, float z) { vertices++; this.x = x; this.y = y; this.z = z; return this; }
    @Override public VertexConsumer setColor(int red, int green, int blue, int alpha) { color = alpha << 24 | red << 16 | green << 8 | blue; return this; }
    @Override public VertexConsumer setUv(float u, float v) { return this; }
    @Override public VertexConsumer setUv1(int u, int v) { return this; }
    @Override public VertexConsumer setUv2(int u, int v) { return this; }
    @Override public VertexConsumer setNormal(float x, float y, float z) { return this; }
    @Override public VertexConsumer setLineWidth(float width) { return this; }
}
