// Stand-in for the host (Minecraft/NeoForge): only what quameto calls.
package com.mojang.blaze3d.vertex;

import org.joml.Vector3f;

public interface VertexConsumer {
    VertexConsumer addVertex(float x, float y, float z);
    VertexConsumer setColor(int red, int green, int blue, int alpha);
    VertexConsumer setUv(float u, float v);
    VertexConsumer setUv1(int u, int v);
    VertexConsumer setUv2(int u, int v);
    VertexConsumer setNormal(float x, float y, float z);
    VertexConsumer setLineWidth(float width);
    default VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) { Vector3f p = pose.pose().transformPosition(x, y, z, new Vector3f()); return addVertex(p.x, p.y, p.z); }
    default VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z) { Vector3f n = pose.normal().transform(x, y, z, new Vector3f()).normalize(); return setNormal(n.x, n.y, n.z); }
    default VertexConsumer setColor(int argb) { return setColor(argb >> 16 & 255, argb >> 8 & 255, argb & 255, argb >>> 24); }
    default VertexConsumer setOverlay(int overlay) { return setUv1(overlay & 0xFFFF, overlay >>> 16); }
    default VertexConsumer setLight(int light) { return setUv2(light & 0xFFFF, light >>> 16); }
}
