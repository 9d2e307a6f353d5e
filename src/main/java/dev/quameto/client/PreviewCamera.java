/*
 * Holds the orbit, zoom and pan state of a preview view. Angles stay wrapped to one turn and zoom
 * and pan stay within fixed bounds after every change.
 */
package dev.quameto.client;


final class PreviewCamera {
    float yaw = 145.0F, pitch, roll, zoom = 1.0F, panX, panY;

    void reset() {
        yaw = 145.0F; pitch = roll = panX = panY = 0F; zoom = 1.0F;
    }

    // Wraps an angle into [-180, 180)
    private static float wrap(double angle) {
        // E.g. 190 gives 190 - 360 * floor(370 / 360) = -170, and 180 maps to -180.
        return (float) (angle - 360.0D * Math.floor((angle + 180.0D) / 360.0D));
    }

    void yaw(double delta) {
        yaw = wrap(yaw + delta);
    }

    void orbit(double dx, double dy) {
        yaw(dx * 0.7D);
        pitch = wrap(pitch + dy * 0.7D);
    }

    void roll(double delta) {
        roll = wrap(roll + delta);
    }

    /**
     * Each click multiplies zoom by exp(0.12), about 1.127. Clicks are capped at ±20 per call and
     * the result is held within 0.45 to 2.75.
     */
    void zoom(double clicks) {
        clicks = Math.clamp(clicks, -20.0D, 20.0D);
        zoom = (float) Math.clamp(zoom * Math.exp(clicks * 0.12D), 0.45D, 2.75D);
    }

    /**
     * Pan is limited to 40% of the given size either way, e.g. width 400 allows ±160.
     */
    void pan(double dx, double dy, int width, int height) {
        panX = (float) Math.clamp(panX + dx, -width * 0.4D, width * 0.4D);
        panY = (float) Math.clamp(panY + dy, -height * 0.4D, height * 0.4D);
    }
}
