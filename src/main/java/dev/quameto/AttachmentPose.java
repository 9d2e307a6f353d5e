/*
 * Holds a six-axis attachment offset; the constructor caps x, y and z at ±8 and pitch, yaw and
 * roll at ±π, and sets any non-finite value to 0.
 */
package dev.quameto;

public record AttachmentPose(float x, float y, float z, float pitch, float yaw, float roll) {
    public static final AttachmentPose ZERO = new AttachmentPose(0, 0, 0, 0, 0, 0);

    public AttachmentPose {
        x = bound(x, 8f); y = bound(y, 8f); z = bound(z, 8f);
        pitch = bound(pitch, (float) Math.PI); yaw = bound(yaw, (float) Math.PI); roll = bound(roll, (float) Math.PI);
    }
    private static float bound(float value, float limit) {
        return Float.isFinite(value) ? Math.clamp(value, -limit, limit) : 0f;
    }
    /**
     * Axes 0–5 are x, y, z, pitch, yaw and roll; any other index reads roll.
     */
    public float value(int axis) { return switch (axis) {case 0 -> x; case 1 -> y; case 2 -> z; case 3 -> pitch; case 4 -> yaw; default -> roll; }; }
    /**
     * Returns a bounded copy with one axis replaced; an index outside 0–5 yields an unchanged
     * copy.
     */
    public AttachmentPose value(int axis, float value) {
        return new AttachmentPose(axis == 0 ? value : x, axis == 1 ? value : y, axis == 2 ? value : z,
                axis == 3 ? value : pitch, axis == 4 ? value : yaw, axis == 5 ? value : roll);
    }
}
