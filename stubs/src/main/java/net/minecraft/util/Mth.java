// Stand-in for the host (Minecraft/NeoForge): only what quameto calls.
package net.minecraft.util;

public final class Mth {
    private Mth() {}
    /**
     * Exact Math.sin; the host's sin reads a precomputed lookup table.
     */
    public static float sin(float v) { return (float) Math.sin(v); }
    public static float cos(float v) { return (float) Math.cos(v); }
    public static float lerp(float t, float a, float b) { return a + t * (b - a); }
    public static double lerp(double t, double a, double b) { return a + t * (b - a); }
    public static float wrapDegrees(float v) { float r = v % 360F; if (r >= 180F) r -= 360F; if (r < -180F) r += 360F; return r; }
    public static double wrapDegrees(double v) { double r = v % 360D; if (r >= 180D) r -= 360D; if (r < -180D) r += 360D; return r; }
    public static float rotLerp(float t, float a, float b) { return a + t * wrapDegrees(b - a); }
}
