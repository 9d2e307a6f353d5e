/*
 * Each tick, searches for extra pitch and yaw offsets on up to eight tail segments. The search
 * lowers a score made of a small bending cost plus the squared overlap of sampled spheres with
 * world boxes and transformed body boxes. tick relaxes the last result, runs a coordinate descent
 * through score with shrinking steps, and then smooth eases the visible angles towards the result.
 * bend and side interpolate the last two ticks for rendering.
 */
package dev.quameto;

import java.util.Arrays;
import java.util.List;

import net.minecraft.world.phys.AABB;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Chooses small pitch/yaw corrections per tail segment that reduce penetration with
 * nearby blocks and body boxes. Each segment is sampled at several points along its length.
 */
public final class TailCollision {
    /** A transformed box; {@link #depth} tells how far a sphere reaches into it. */
    public static final class BodyBox {
        private final Matrix4f inverse;
        private final AABB bounds;
        private final float scale;
        public BodyBox(Matrix4f transform, AABB bounds) {
            this.inverse = new Matrix4f(transform).invert();
            this.bounds = bounds;
            // Only the x scale is read, so distances are converted to world units as if the
            // transform scaled uniformly.
            this.scale = transform.getScale(new Vector3f()).x;
        }
        /**
         * Outside the box this is the radius minus the scaled distance, floored at zero; for a
         * unit box at scale 1, point (1.5, 0.5, 0.5) with radius 0.6 gives 0.1. Inside, the scaled
         * distance to the nearest face is added to the radius.
         */
        public double depth(float x, float y, float z, float radius) {
            float localX = inverse.m00() * x + inverse.m10() * y + inverse.m20() * z + inverse.m30();
            float localY = inverse.m01() * x + inverse.m11() * y + inverse.m21() * z + inverse.m31();
            float localZ = inverse.m02() * x + inverse.m12() * y + inverse.m22() * z + inverse.m32();
            double nearestX = Math.max(Math.max(bounds.minX - localX, 0), localX - bounds.maxX);
            double nearestY = Math.max(Math.max(bounds.minY - localY, 0), localY - bounds.maxY);
            double nearestZ = Math.max(Math.max(bounds.minZ - localZ, 0), localZ - bounds.maxZ);
            double outside = Math.sqrt(nearestX * nearestX + nearestY * nearestY + nearestZ * nearestZ);
            if (outside > 0) return Math.max(0, radius - outside * scale);
            double nearestFace = Math.min(Math.min(localX - bounds.minX, bounds.maxX - localX),
                    Math.min(Math.min(localY - bounds.minY, bounds.maxY - localY),
                    Math.min(localZ - bounds.minZ, bounds.maxZ - localZ)));
            return radius + nearestFace * scale;
        }
    }

    /**
     * Indexed by segment, so radii may hold at most nine entries, and restBend and restSide need
     * one entry per segment.
     */
    private final float[] bend = new float[8], side = new float[8];
    private final float[] oldBend = new float[8], oldSide = new float[8];
    private final float[] targetBend = new float[8], targetSide = new float[8];
    private final Matrix4f frame = new Matrix4f();
    private final Vector3f from = new Vector3f(), to = new Vector3f(), sample = new Vector3f();
    /**
     * Overlap part of the most recent score call; tick reads it right after its first score.
     */
    private double penetration;

    /**
     * partial is used unclamped here.
     */
    public float bend(int i, float partial) { return oldBend[i] + (bend[i] - oldBend[i]) * partial; }
    public float side(int i, float partial) { return oldSide[i] + (side[i] - oldSide[i]) * partial; }

    /**
     * Targets are not copied, so the next tick on this instance relaxes from its own previous
     * target.
     */
    public void copyFrom(TailCollision source) {
        System.arraycopy(source.bend, 0, bend, 0, bend.length);
        System.arraycopy(source.side, 0, side, 0, side.length);
        System.arraycopy(source.oldBend, 0, oldBend, 0, oldBend.length);
        System.arraycopy(source.oldSide, 0, oldSide, 0, oldSide.length);
    }

    public void reset() {
        Arrays.fill(bend, 0); Arrays.fill(side, 0);
        Arrays.fill(oldBend, 0); Arrays.fill(oldSide, 0);
        Arrays.fill(targetBend, 0); Arrays.fill(targetSide, 0);
    }
    public void tick(Matrix4f root, float length, float[] radii, float[] restBend,
                     float[] restSide, List<AABB> blocks) {
        tick(root, length, radii, restBend, restSide, blocks, List.of());
    }

    public void tick(Matrix4f root, float length, float[] radii, float[] restBend,
                     float[] restSide, List<AABB> blocks, List<BodyBox> body) {
        // The old angles are taken before anything changes, so smooth and the interpolators
        // measure from the last visible pose.
        System.arraycopy(bend, 0, oldBend, 0, bend.length);
        System.arraycopy(side, 0, oldSide, 0, side.length);
        // Relax the previous target towards neutral before searching from it.
        for (int i = 0; i < 8; i++) {
            bend[i] = targetBend[i] * 0.92f;
            side[i] = targetSide[i] * 0.92f;
        }
        // With no obstacles the relaxed target is still eased in, so the tail drifts back towards
        // its rest pose.
        if (blocks.isEmpty() && body.isEmpty()) { smooth(); return; }
        int segments = radii.length - 1;
        double current = score(root, length, radii, restBend, restSide, blocks, body);
        // Reads the overlap from the score call just above; with no overlap, no search runs.
        if (penetration < 1e-9) { smooth(); return; }
        // Steps halve from 0.28 to 0.07. Segments run from the tip back to the base, and each axis
        // is tried in both directions from its starting angle.
        for (float step : new float[]{0.28f, 0.14f, 0.07f}) {
            for (int i = segments - 1; i >= 0; i--) {
                for (int axis = 0; axis < 2; axis++) {
                    float[] angles = axis == 0 ? bend : side;
                    float initial = angles[i];
                    float best = initial;
                    for (int direction : new int[] {-1, 1}) {
                        // The base segment may turn only ±0.5 radians, the others ±1.35.
                        float limit = i == 0 ? 0.5f : 1.35f;
                        angles[i] = Math.clamp(initial + direction * step, -limit, limit);
                        double candidate = score(root, length, radii, restBend, restSide, blocks, body);
                        // A candidate must beat the best score so far by more than 1e-10, so ties
                        // keep the earlier angle.
                        if (candidate < current - 1e-10) {
                            current = candidate;
                            best = angles[i];
                        }
                    }
                    // This also undoes the last trial, because score reads the angles straight
                    // from these arrays.
                    angles[i] = best;
                }
            }
        }
        smooth();
    }

    private void smooth() {
        for (int i = 0; i < 8; i++) {
            targetBend[i] = bend[i];
            targetSide[i] = side[i];
            float maxStep = i == 0 ? 0.06f : 0.12f;
            // Moves 35% of the gap per tick, capped: from 0 towards a target of 0.5 a later
            // segment moves 0.12 and the base 0.06.
            bend[i] = oldBend[i] + Math.clamp((targetBend[i] - oldBend[i]) * 0.35f, -maxStep, maxStep);
            side[i] = oldSide[i] + Math.clamp((targetSide[i] - oldSide[i]) * 0.35f, -maxStep, maxStep);
        }
    }

    private double score(Matrix4f root, float length, float[] radii, float[] restBend,
                         float[] restSide, List<AABB> blocks, List<BodyBox> body) {
        frame.set(root);
        double cost = 0;
        penetration = 0;
        // For example, length 0.2 gives ceil(4.44) = 5 samples at t = 0.2 to 1.0; t = 0 is skipped
        // because it equals the previous segment's end.
        int samples = Math.max(3, (int) Math.ceil(length / 0.045f));
        for (int i = 0; i < radii.length - 1; i++) {
            // Bending near the base costs most: 0.28 on one axis of the base adds 0.28² × 0.008 ≈
            // 0.00063.
            float resistance = i == 0 ? 0.008f : i == 1 ? 0.0006f : 0.000025f;
            cost += (bend[i] * bend[i] + side[i] * side[i]) * resistance;
            // Rotations build up along the chain, so changing one segment moves every segment
            // after it.
            frame.rotateX(restBend[i] + bend[i]).rotateY(restSide[i] + side[i]);
            frame.getTranslation(from);
            frame.translate(0, 0, length);
            frame.getTranslation(to);
            for (int j = 1; j <= samples; j++) {
                float t = (float) j / samples;
                sample.set(from).lerp(to, t);
                float radius = radii[i] + (radii[i + 1] - radii[i]) * t;
                for (AABB b : blocks) {
                    // Smallest slack of the block grown by radius on each axis: a block ending at
                    // x = 1, radius 0.1 and sample x = 1.05 give 0.05, adding 0.0025 to
                    // penetration.
                    double depth = Math.min(Math.min(sample.x - b.minX + radius, b.maxX + radius - sample.x),
                            Math.min(Math.min(sample.y - b.minY + radius, b.maxY + radius - sample.y),
                                    Math.min(sample.z - b.minZ + radius, b.maxZ + radius - sample.z)));
                    if (depth > 0) penetration += depth * depth;
                }
                for (BodyBox b : body) {
                    double depth = b.depth(sample.x, sample.y, sample.z, radius);
                    // Body overlap is weighted 1.2 against block overlap.
                    penetration += depth * depth * 1.2;
                }
            }
        }
        return cost + penetration;
    }
}
