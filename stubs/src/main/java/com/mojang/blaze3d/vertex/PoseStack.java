// Stand-in for the host (Minecraft/NeoForge): only what quameto calls.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

/** A stack of position and normal matrices. */
public class PoseStack {
    private final Deque<Pose> stack = new ArrayDeque<>();
    public PoseStack() { stack.push(new Pose(new Matrix4f(), new Matrix3f())); }
    public Pose last() { return stack.peek(); }
    public void pushPose() { Pose top = last(); stack.push(new Pose(new Matrix4f(top.pose), new Matrix3f(top.normal))); }
    public void popPose() { if (stack.size() == 1) throw new IllegalStateException("Pose stack underflow"); stack.pop(); }
    public void translate(double x, double y, double z) { translate((float) x, (float) y, (float) z); }
    public void translate(float x, float y, float z) { last().pose.translate(x, y, z); }
    public void scale(float x, float y, float z) {
        last().pose.scale(x, y, z);
        // Even a uniform scale divides the normal matrix here, while the real stack leaves it
        // unchanged for equal positive factors.
        if (x != 0 && y != 0 && z != 0) last().normal.scale(1 / x, 1 / y, 1 / z);
    }
    public void mulPose(Quaternionf rotation) { last().pose.rotate(rotation); last().normal.rotate(rotation); }
    public static final class Pose {
        private final Matrix4f pose;
        private final Matrix3f normal;
        Pose(Matrix4f pose, Matrix3f normal) { this.pose = pose; this.normal = normal; }
        public Matrix4f pose() { return pose; }
        public Matrix3f normal() { return normal; }
        public Pose copy() { return new Pose(new Matrix4f(pose), new Matrix3f(normal)); }
    }
}
