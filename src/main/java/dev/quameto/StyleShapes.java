/*
 * Supplies per-type tail geometry and pattern rules. Segment lengths and radii shape the mesh,
 * while striped and gradient decide coloring along the normalized position t.
 */
package dev.quameto;

public final class StyleShapes {
    public static final float TAIL_ANCHOR_Z = 0.109375F;
    public static final int TYPE_COUNT = 11;

    private StyleShapes() {
    }

    public static float segmentLength(int type) {
        return switch (type) {
            case 3 -> 1.9F;
            case 6 -> 2.6F;
            case 7 -> 2.35F;
            case 8 -> 0.65F;
            case 9 -> 2.7F;
            case 10 -> 2.65F;
            default -> 2.45F;
        };
    }

    /**
     * The radius is the base width times a taper profile times tip scaling, which ramps in as t
     * goes from 0.55 to 1. For the default type at t 0.9 with tipSize 1.5, 1.8 × 0.835 × 1.389
     * gives about 2.09.
     */
    public static float radius(int type, float t, float tipSize) {
        float width = switch (type) {
            case 2 -> 2.3F;
            case 3 -> 1.296F;
            case 4 -> 2.5F;
            case 5 -> 2.2F;
            case 6 -> 2.8F;
            case 7 -> 2.45F;
            case 8 -> 2.1F;
            case 9 -> 3.05F;
            case 10 -> 2.7F;
            default -> 1.8F;
        };
        float profile = type == 8
            ? (t < 0.25F ? 0.65F + t * 1.4F : t < 0.7F ? 1.0F : 1.0F - (t - 0.7F) * 1.4F)
            : (type == 6 || type == 7 || type == 9)
            ? (t < 0.35F ? 0.58F + t * 1.2F : t < 0.65F ? 1.0F : 1.0F - (t - 0.65F) * 1.35F)
            : (t < 0.2F ? 0.78F + t * 1.1F : t < 0.75F ? 1.0F : 1.0F - (t - 0.75F) * 1.1F);
        float tipWeight = Math.clamp((t - 0.55F) / 0.45F, 0.0F, 1.0F);
        return width * profile * (1.0F + (tipSize - 1.0F) * tipWeight);
    }

    public static boolean striped(Appearance settings) {
        return settings.pattern() == 2 || settings.pattern() == 0 && (settings.tail() == 5 || settings.tail() == 10);
    }

    public static float gradient(float t, float start) {
        // Remaps t so the gradient begins at start: with start 0.5, t of 0.75 gives 0.5 and any t
        // below 0.5 gives 0.
        return Math.clamp((t - start) / (1.0F - start), 0.0F, 1.0F);
    }
}
