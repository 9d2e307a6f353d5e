/*
 * Bends an ear about pitch, roll and a fold at its joint so that its two sections sink as little
 * as possible into nearby block boxes. Each tick saves the last angles, starts from 90% of the
 * last search result and, if that pose penetrates, steps each axis up and down with shrinking
 * steps, keeping only the steps that lower the score. The angles then move toward that result at a
 * capped rate, and the getters interpolate between the last two ticks.
 */
package dev.quameto;

import java.util.Arrays;
import java.util.List;

import net.minecraft.world.phys.AABB;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/** Three-axis ear deflection that searches for a pose clear of nearby blocks. */
public final class EarCollision {
    private final float[] angle = new float[3];
    private final float[] previous = new float[3];
    /**
     * Unsmoothed search result; the next tick starts from 90% of it, so an ear drifts back to rest
     * once it is clear.
     */
    private final float[] target = new float[3];
    private final Matrix4f frame = new Matrix4f();
    private final Vector3f point = new Vector3f();
    private double penetration;
    /**
     * Scratch list of the boxes near the current section; it only grows, up to the size of the
     * largest world list seen.
     */
    private AABB[] activeBlocks = new AABB[0];

    private static final float[] STEPS = {.90f, .45f, .22f, .11f, .055f};
    /**
     * Fold (2) is searched first, then pitch (0), then roll (1).
     */
    private static final int[] AXES = {2, 0, 1};
    private static final int[] SIGNS = {-1, 1};

    public float pitch(float partial) { return sample(0, partial); }
    public float roll(float partial) { return sample(1, partial); }
    public float fold(float partial) { return sample(2, partial); }
    private float sample(int axis, float partial) {return previous[axis] + (angle[axis] - previous[axis]) * Math.clamp(partial,0,1);}
    public void reset(){Arrays.fill(angle, 0f);Arrays.fill(previous, 0f);Arrays.fill(target,0f);}

    public void tick(Matrix4f root, float joint, float tip, float half, float depth,
                     float restFold, List<AABB> world) {
        tick(root, root, joint, tip, half, depth, restFold, world);
    }

    /**
     * @param root transform of the ear's base.
     * @param predictedRoot a second base transform the ear is also kept clear in;
     * passing root itself checks a single pose.
     */
    public void tick(Matrix4f root, Matrix4f predictedRoot, float joint, float tip, float half, float depth,
                     float restFold, List<AABB> world) {
        if (activeBlocks.length < world.size()) activeBlocks = new AABB[world.size()];
        System.arraycopy(angle, 0, previous, 0, 3);
        for (int i = 0; i < 3; i++) angle[i] = target[i] * .9f;
        if (!world.isEmpty()) {
            double best = score(root, predictedRoot, joint, tip, half, depth, restFold, world);
            // Skipped when the starting pose is clear; otherwise 5 steps × 3 axes × 2 signs make
            // 30 more scores, with fold held to ±1.45 and pitch and roll to ±1.25.
            if (penetration > 1.0e-10) for (float step : STEPS) for (int axis : AXES) {
                float original = angle[axis], pick = original, limit = axis == 2 ? 1.45f : 1.25f;
                for (int sign : SIGNS) {
                    angle[axis] = Math.clamp(original + sign * step, -limit, limit);
                    double score = score(root, predictedRoot, joint, tip, half, depth, restFold, world);
                    if (score < best - 1.0e-11) { best = score; pick = angle[axis]; }
                }
                angle[axis] = pick;
            }
        }
        for (int i = 0; i < 3; i++) {
            target[i] = angle[i];
            float rate = i == 2 ? .28f : .20f;
            float blend = world.isEmpty() ? 0.40f : 0.70f;
            // The blend is 0.7 near blocks and 0.4 otherwise, and each tick's change is capped at
            // 0.28 for fold and 0.20 for the other axes; moving from 0 toward 1.0 near blocks, the
            // 0.7 step is cut to 0.2.
            angle[i] = previous[i] + Math.clamp((target[i] - previous[i]) * blend, -rate, rate);
        }
    }

    private double score(Matrix4f root, Matrix4f predictedRoot, float joint, float tip, float half,
                         float depth, float restFold, List<AABB> world) {
        // Sums squared penetration over root and also over predictedRoot, but only when that is a
        // different object.
        penetration = 0;
        poseScore(root, joint, tip, half, depth, restFold, world);
        if (predictedRoot != root) poseScore(predictedRoot, joint, tip, half, depth, restFold, world);
        // Small posture costs choose among equally clear paths and resist oscillation.
        return penetration + (angle[0] * angle[0] + angle[1] * angle[1]) * .00012
                + angle[2] * angle[2] * .000025;
    }

    private void poseScore(Matrix4f root, float joint, float tip, float half, float depth,
                           float restFold, List<AABB> world) {
        // Pitch and roll turn the whole ear at its base; the tip section starts at joint height,
        // bends by restFold plus the fold angle, and takes joint's sign so that both sections run
        // the same way along local Y.
        frame.set(root).rotateZ(angle[1]).rotateX(angle[0]);
        section(joint, half, depth, false, world);
        frame.translate(0, joint, 0).rotateX(restFold + angle[2]);
        section(Math.copySign(tip, joint), half, depth, true, world);
    }

    private void section(float length, float base, float depth, boolean tapered, List<AABB> world) {
        float median = length * .5f;
        // The broadphase box is centred on the section's midpoint, with half-extents summed from
        // the absolute rotated axes, so it covers the whole rotated section.
        frame.transformPosition(0, median, 0, point);
        // Margin slightly above the 0.025 radius used by depth(), so the broadphase never drops a touching box.
        double hx = Math.abs(frame.m00()) * base + Math.abs(median * frame.m10()) + Math.abs(frame.m20()) * depth + .02501;
        double hy = Math.abs(frame.m01()) * base + Math.abs(median * frame.m11()) + Math.abs(frame.m21()) * depth + .02501;
        double hz = Math.abs(frame.m02()) * base + Math.abs(median * frame.m12()) + Math.abs(frame.m22()) * depth + .02501;
        int count = 0;
        for (int i = 0; i < world.size(); i++) {
            AABB box = world.get(i);
            if (point.x + hx >= box.minX && point.x - hx <= box.maxX
                    && point.y + hy >= box.minY && point.y - hy <= box.maxY
                    && point.z + hz >= box.minZ && point.z - hz <= box.maxZ) {
                activeBlocks[count++] = box;
            }
        }
        if (count == 0) return;
        // Roughly one sample per 0.035 along the section, with at least 4: length 0.1 gives
        // ceil(2.86) = 3, raised to 4, and each sample is a 3 × 3 grid, so 36 points; u starts
        // above 0, so the base end is skipped, and tapered widths shrink to 35% at the tip.
        int samples = Math.max(4, (int)Math.ceil(Math.abs(length) / .035f));
        for (int i = 1; i <= samples; i++) {
            float u = (float)i / samples, width = base * (tapered ? 1.0f - .65f * u : 1.0f);
            for (int side = -1; side <= 1; side++) for (int front = -1; front <= 1; front++) {
                frame.transformPosition(side * width, length * u, front * depth, point);
                for (int j = 0; j < count; j++) {
                    AABB box = activeBlocks[j];
                    double d = depth(box, point.x, point.y, point.z, .025);
                    penetration += d * d;
                }
            }
        }
    }

    /**
     * Within padding outside the box this is padding minus the distance, and inside the box
     * padding plus the distance to the nearest face; with padding 0.025, a point 0.01 outside
     * gives 0.015, a point 0.1 inside gives 0.125, and anything farther out gives 0.
     */
    public static double depth(AABB box, double x, double y, double z, double padding) {
        double dx = Math.max(Math.max(box.minX - x, 0), x - box.maxX);
        double dy = Math.max(Math.max(box.minY - y, 0), y - box.maxY);
        double dz = Math.max(Math.max(box.minZ - z, 0), z - box.maxZ);
        if (dx > padding || dy > padding || dz > padding) return 0;
        double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
        if (distance > 0) return Math.max(0, padding - distance);
        double minimum = Math.min(x - box.minX, box.maxX - x);
        minimum = Math.min(minimum, Math.min(y - box.minY, box.maxY - y));
        minimum = Math.min(minimum, Math.min(z - box.minZ, box.maxZ - z));
        return padding + minimum;
    }
}
