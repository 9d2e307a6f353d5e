/*
 * Maps numbered tail and ear poses to joint angles in radians. The Appearance overloads add the
 * user's lift, curl and side offsets to the per-pose base value and clamp the sum. The int
 * overloads are the raw tables, where pose numbers without a case fall to a default chosen by tail
 * or ear type.
 */
package dev.quameto;

public final class PoseSettings {
    public static final int TAIL_POSES = 24;
    public static final int EAR_POSES = 10;

    private PoseSettings() {
    }

    public static int segments(int type) {
        return type == 1 ? 6 : type == 2 ? 7 : 8;
    }

    public static float tailBase(Appearance settings) {
        return Math.clamp(tailBase(settings.tailPose(), settings.tail()) + settings.tailLift(), -1.2F, 1.2F);
    }

    public static float tailBend(Appearance settings, int joint, int count) {
        // Curl grows linearly from nothing at the root to full at the last joint, so with 8
        // joints, joint 3 gets 3/7 of it. The max keeps a count of 1 from dividing by zero.
        float tipWeight = joint / (float) Math.max(1, count - 1);
        return Math.clamp(tailBend(settings.tailPose(), joint, count, settings.tail()) + settings.tailCurl() * tipWeight, -1.05F, 1.05F);
    }

    public static float tailSide(Appearance settings, int joint) {
        return Math.clamp(tailSide(settings.tailPose(), joint) + settings.tailSide(), -0.9F, 0.9F);
    }

    public static float tailBase(int pose, int type) {
        return switch (pose) {
            case 1 -> 1.05F;
            case 2 -> -1.05F;
            case 3 -> -0.15F;
            case 4 -> -0.35F;
            case 5, 8, 9 -> -0.20F;
            case 6 -> 0.35F;
            case 7 -> 0.95F;
            case 10 -> 0.65F;
            case 11 -> -0.45F;
            case 12 -> -0.90F;
            case 13 -> 1.05F;
            case 14 -> 0.0F;
            case 15 -> 0.95F;
            case 16, 17 -> -0.15F;
            case 18, 19 -> 0.0F;
            case 20 -> 0.35F;
            case 21 -> -0.80F;
            case 22 -> 1.10F;
            case 23 -> 0.20F;
            // The default covers pose 0 and any number above 23, so in those cases the base angle
            // depends on the tail type.
            default -> type == 9 ? 0.90F : type == 8 ? 0.15F : type == 4 ? -0.65F : -0.35F;
        };
    }

    public static float tailBend(int pose, int joint, int count, int type) {
        return switch (pose) {
            case 1 -> -0.035F;
            case 2 -> 0.025F;
            // The joints after the first share 3.5 radians of bend, so with 8 joints each of them
            // bends 0.5.
            case 3, 7 -> joint == 0 ? 0.08F : 3.5F / (count - 1);
            case 4 -> joint < count / 2 ? 0.02F : 0.48F;
            case 5 -> 0.035F;
            case 6 -> joint < count / 2 ? -0.29F : 0.38F;
            case 8, 9 -> 0.025F;
            case 10 -> joint >= count - 2 ? 0.14F : 0.0F;
            case 11 -> -0.025F;
            case 12 -> joint < count - 3 ? -0.04F : 0.50F;
            case 13 -> joint < count - 3 ? -0.06F : -0.38F;
            // One full sine period runs across the joints: with 8 joints, joint 2 bends 0.38 and
            // joint 6 bends -0.38.
            case 14 -> (float) Math.sin(joint * Math.PI * 2.0D / count) * 0.38F;
            case 15 -> joint == 0 ? 0.05F : 0.42F;
            case 16, 17 -> 0.10F;
            case 18, 19 -> 0.0F;
            case 20 -> joint < count / 2 ? 0.025F : 0.40F;
            case 21 -> joint < count / 2 ? 0.22F : -0.30F;
            case 22 -> -0.10F;
            case 23 -> 0.19F;
            // For type 9 the split uses integer division, so with 7 joints, joints 0 to 2 bend
            // 0.16 and joints 3 to 6 bend 0.40.
            default -> type == 9 ? (joint < count / 2 ? 0.16F : 0.40F) : type == 8 ? 0.015F : type == 3 ? 0.105F : 0.045F;
        };
    }

    public static float tailSide(int pose, int joint) {
        return switch (pose) {
            case 5 -> joint < 2 ? 0.30F : 0.12F;
            case 8 -> 0.32F;
            case 9 -> -0.32F;
            case 16 -> 0.16F;
            case 17 -> -0.16F;
            case 18 -> joint == 0 ? 0.05F : 0.49F;
            case 19 -> joint == 0 ? -0.05F : -0.49F;
            case 20 -> joint < 4 ? 0.0F : 0.25F;
            default -> 0.0F;
        };
    }

    public static float earSpread(int pose, int type) {
        // Poses 5 and above are resolved first for every type; only poses below 5 split into
        // separate tables for type 2 and for the rest.
        if (pose >= 5) {
            return switch (pose) {
                case 5 -> type == 2 ? 2.7F : 0.12F;
                case 6, 7 -> type == 2 ? -0.12F : 0.20F;
                case 8 -> type == 2 ? -0.65F : 0.80F;
                case 9 -> type == 2 ? 2.3F : 0.08F;
                default -> 0.18F;
            };
        }
        if (type == 2) {
            return switch (pose) {
                case 1 -> 2.95F;
                case 2 -> -1.35F;
                case 3 -> -0.10F;
                case 4 -> -0.35F;
                default -> -0.16F;
            };
        }
        return switch (pose) {
            case 1 -> 0.04F;
            case 2 -> 1.10F;
            case 3 -> 0.15F;
            case 4 -> 0.45F;
            default -> 0.18F;
        };
    }

    public static float earAsymmetry(int pose, int side) {
        // Poses 6 and 7 mirror each other: one ear rises by 0.45 while the other drops by 0.12,
        // and every other pose stays symmetric.
        return pose == 6
            ? side == 0 ? 0.45F : -0.12F
            : pose == 7 ? side == 1 ? 0.45F : -0.12F : 0.0F;
    }

    public static float earPitch(int pose, int type) {
        return switch (pose) {
            // Pose 3 tilts type 2 ears the opposite way from all other types.
            case 3 -> type == 2 ? 1.0F : -1.0F;
            case 4 -> 0.45F;
            case 5 -> -0.35F;
            case 8 -> 0.25F;
            case 9 -> -0.18F;
            default -> 0.0F;
        };
    }

    public static float earFold(int pose, int type) {
        return switch (pose) {
            case 3 -> -0.30F;
            case 4 -> type == 2 ? 0.6F : 1.05F;
            case 5 -> -0.12F;
            case 8 -> 0.55F;
            case 9 -> 0.95F;
            default -> 0.08F;
        };
    }
}
