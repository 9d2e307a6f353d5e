/*
 * Looks up an ear's joint height, tip length, half width and half depth from an Appearance. Cubic
 * styles (earStyle 1, or any ears value above 5) read 17-entry tables indexed by ears, and legacy
 * styles read 6-entry ones. Cubic ears 3 switch instead to five cat variants chosen by
 * catEarVariant. Since ears above 5 always pick the cubic tables, legacy lookups stay in range,
 * but ears must be 0–16 and catEarVariant 0–4 or the array lookup throws.
 */
package dev.quameto;

/** Shared joint height, tip length, half width and half depth for every ear style. */
public final class EarShape {
    private static final float[] CUBIC_JOINT = {
            0.0f, -1.5f, 2.8f, -1.5f, -5.6f, -1.5f, -2.2f, -2.0f, -3.8f,
            -1.2f, -1.8f, -1.8f, -1.8f, -2.4f, -1.9f, -1.3f, -2.2f};
    private static final float[] CUBIC_TIP = {
            0.0f, 2.0f, 3.3f, 3.2f, 4.8f, 2.1f, 3.8f, 3.1f, 5.2f,
            3.0f, 2.6f, 2.8f, 3.2f, 3.4f, 3.1f, 2.5f, 3.8f};
    private static final float[] LEGACY_JOINT = {0.0f, -1.6f, 2.5f, -1.5f, -6.1f, -1.5f};
    private static final float[] LEGACY_TIP = {0.0f, 1.9f, 3.1f, 2.9f, 4.8f, 1.9f};
    private static final float[] CAT_JOINT = {-1.5f, -1.1f, -1.5f, -1.8f, -1.2f};
    private static final float[] CAT_TIP = {3.2f, 2.0f, 2.8f, 4.7f, 1.9f};

    /**
     * For example, earStyle 0 with ears 2 is legacy (joint 2.5, tip 3.1), while earStyle 1 with
     * ears 2 reads 2.8 and 3.3.
     */
    public static boolean cubic(Appearance appearance) {
        return appearance.earStyle() == 1 || appearance.ears() > 5;
    }

    public static float joint(Appearance a) {
        if (a.ears() == 3 && cubic(a)) return CAT_JOINT[a.catEarVariant()];
        return cubic(a) ? CUBIC_JOINT[a.ears()] : LEGACY_JOINT[a.ears()];
    }

    public static float tip(Appearance a) {
        if (a.ears() == 3 && cubic(a)) return CAT_TIP[a.catEarVariant()];
        return cubic(a) ? CUBIC_TIP[a.ears()] : LEGACY_TIP[a.ears()];
    }

    public static float halfWidth(Appearance a) {
        if (a.ears() == 3 && cubic(a)) return switch (a.catEarVariant()) {
            case 0 -> 2.0f;
            case 1 -> 1.45f;
            case 2 -> 2.6f;
            case 3 -> 1.9f;
            case 4 -> 1.8f;
            default -> 2.0f;
        };
        // Non-cat widths depend on ears alone, whatever the style.
        return switch (a.ears()) {
            case 2 -> 1.8f;
            case 4 -> 1.9f;
            case 5 -> 2.1f;
            case 6 -> 2.2f;
            case 7 -> 2.4f;
            case 8 -> 1.35f;
            case 9 -> 1.5f;
            case 10 -> 2.35f;
            case 11 -> 1.9f;
            case 12 -> 1.3f;
            case 13 -> 1.15f;
            case 14 -> 1.65f;
            case 15 -> 2.1f;
            case 16 -> 2.5f;
            default -> 1.8f;
        };
    }

    public static float halfDepth(Appearance a) {
        // Depth ignores both the style and the cat variant.
        return switch (a.ears()) {
            case 6, 7 -> 0.95f;
            case 8 -> 0.65f;
            case 10 -> 1.0f;
            case 11, 16 -> 0.7f;
            case 12, 13, 14 -> 0.7f;
            case 15 -> 0.8f;
            default -> 0.85f;
        };
    }
}
