/*
 * Wraps a VertexConsumer and recolours each vertex along a gradient. The pose at construction maps
 * model space to the coordinates the part writes; each vertex is mapped back, and its model-space
 * height in pixels (times direction: -1 for ears that rise, 1 for ears that hang) over `height`
 * gives its place between `from` and `to` along the whole ear. That place, remapped by
 * StyleShapes.gradient with `start`, mixes `first` into `second` through ColorGradient; the alpha
 * the part asked for is kept.
 */
package dev.quameto.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.quameto.ColorGradient;
import dev.quameto.StyleShapes;

import org.joml.Matrix4f;
import org.joml.Vector3f;

final class GradientConsumer implements VertexConsumer {
    private final VertexConsumer out;
    private final Matrix4f inverse;
    private final float height, direction, from, to, start;
    private final int first, second;
    private int color;

    GradientConsumer(VertexConsumer out, PoseStack pose, float height, float direction, float from, float to, int first, int second, float start) {
        this.out = out; this.inverse = new Matrix4f(pose.last().pose()).invert();
        this.height = height; this.direction = direction; this.from = from; this.to = to;
        this.first = first; this.second = second; this.start = start;
    }

    @Override public VertexConsumer addVertex(float x, float y, float z) {
        float local = inverse.transformPosition(new Vector3f(x, y, z)).y * 16 * direction;
        float place = from + (to - from) * Math.clamp(height == 0 ? 0 : local / height, 0F, 1F);
        color = ColorGradient.mix(first, second, StyleShapes.gradient(place, start));
        out.addVertex(x, y, z);
        return this;
    }
    @Override public VertexConsumer setColor(int r, int g, int b, int a) { out.setColor(color >> 16 & 255, color >> 8 & 255, color & 255, a); return this; }
    @Override public VertexConsumer setUv(float u, float v) { out.setUv(u, v); return this; }
    @Override public VertexConsumer setUv1(int u, int v) { out.setUv1(u, v); return this; }
    @Override public VertexConsumer setUv2(int u, int v) { out.setUv2(u, v); return this; }
    @Override public VertexConsumer setNormal(float x, float y, float z) { out.setNormal(x, y, z); return this; }
    @Override public VertexConsumer setLineWidth(float width) { out.setLineWidth(width); return this; }
}
