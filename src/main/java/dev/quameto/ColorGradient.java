/*
 * Linearly blends two RGB colors channel by channel and always forces full alpha.
 */
package dev.quameto;

public final class ColorGradient {
    private ColorGradient() {}

    public static int mix(int from, int to, float amount) {
        // NaN or infinite amounts yield the from color and other amounts clamp to 0–1, so 0.5
        // between 0x000000 and 0xFFFFFF gives 0xFF808080.
        float t = Float.isFinite(amount) ? Math.clamp(amount, 0.0F, 1.0F) : 0.0F;
        int r = Math.round(((from >> 16) & 255) * (1.0F - t) + ((to >> 16) & 255) * t);
        int g = Math.round(((from >> 8) & 255) * (1.0F - t) + ((to >> 8) & 255) * t);
        int b = Math.round((from & 255) * (1.0F - t) + (to & 255) * t);
        return 0xFF000000 | (r << 16) | (g << 8) | b;
    }
}
