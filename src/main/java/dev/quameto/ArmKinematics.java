/*
 * Places a two-bone arm: solve clamps the shoulder-to-hand reach, bends the elbow toward the part
 * of the pole that is square to the reach, and returns the elbow, hand and hinge axis together as
 * a Pose.
 */
package dev.quameto;

import net.minecraft.world.phys.Vec3;

/** Two-bone reach solver that keeps a visible elbow for every hand target. */
public final class ArmKinematics {
    public static final double BONE_LENGTH = 0.4375;

    public record Pose(Vec3 elbow, Vec3 hand, Vec3 hinge) {}

    private ArmKinematics() {}

    /**
     * Solves an elbow in world coordinates. The rest/pole vector supplies a
     * stable anatomical bend; targets that are too near or too far are clamped.
     */
    public static Pose solve(Vec3 shoulder, Vec3 wantedHand, Vec3 pole, double longArm) {
        Vec3 toWanted = wantedHand.subtract(shoulder);
        double wanted = toWanted.length();
        Vec3 direction = wanted < 1.0e-7 ? new Vec3(0.0, -1.0, 0.0) : toWanted.scale(1.0 / wanted);

        // Each bone is BONE_LENGTH × longArm, so together they span 0.875 × longArm, and capping
        // reach at 0.85 keeps a visible bend.
        double min = 0.12 * longArm;
        double max = 0.85 * longArm;
        wanted = Math.clamp(wanted, min, max);

        Vec3 bend = pole.subtract(direction.scale(pole.dot(direction)));
        if (bend.lengthSqr() < 1.0e-4) {
            // A pole along the reach has no sideways part, so X is used instead, or Z when the
            // reach itself lies mostly along X.
            Vec3 fallback = Math.abs(direction.x) < 0.8 ? new Vec3(1, 0, 0) : new Vec3(0, 0, 1);
            bend = fallback.subtract(direction.scale(fallback.dot(direction)));
        }
        bend = bend.normalize();

        double a = wanted * 0.5;
        // At the cap, a = 0.425 × longArm gives h = √(0.4375² − 0.425²) × longArm ≈ 0.104 ×
        // longArm above the midpoint.
        double h = Math.sqrt(Math.max(0.0, BONE_LENGTH * BONE_LENGTH * longArm * longArm - a * a));
        Vec3 hand = shoulder.add(direction.scale(wanted));
        Vec3 elbow = shoulder.add(direction.scale(a)).add(bend.scale(h));
        Vec3 hinge = direction.cross(bend).normalize();
        return new Pose(elbow, hand, hinge);
    }
}
