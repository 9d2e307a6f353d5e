/*
 * The colour edited by ColorPickerPopup, kept as hue, saturation and brightness (each 0..1) so the
 * wheel and slider keep their positions when brightness drops to 0. rgb() gives 0xRRGGBB.
 */
package dev.quameto.client;

final class ColorSelection {
    private double hue, saturation, brightness;

    ColorSelection(int rgb) { setRgb(rgb); }

    double hue() { return hue; }
    double saturation() { return saturation; }
    double brightness() { return brightness; }
    void brightness(double value) { brightness = Math.clamp(value, 0d, 1d); }

    /** Picks hue from the angle (screen y grows downward) and saturation from the distance to the centre. */
    void wheel(double dx, double dy, double radius) {
        hue = wrap(Math.atan2(-dy, dx) / (Math.PI * 2d));
        saturation = Math.clamp(Math.hypot(dx, dy) / radius, 0d, 1d);
    }

    void shift(double hueStep, double saturationStep) {
        hue = wrap(hue + hueStep);
        saturation = Math.clamp(saturation + saturationStep, 0d, 1d);
    }

    int rgb() { return rgb(brightness); }

    /** The selected hue and saturation at the given brightness. */
    int rgb(double value) {
        double h = hue * 6d, c = value * saturation, x = c * (1d - Math.abs(h % 2d - 1d)), m = value - c;
        double r, g, b;
        switch ((int) h % 6) {
            case 0 -> { r = c; g = x; b = 0; }
            case 1 -> { r = x; g = c; b = 0; }
            case 2 -> { r = 0; g = c; b = x; }
            case 3 -> { r = 0; g = x; b = c; }
            case 4 -> { r = x; g = 0; b = c; }
            default -> { r = c; g = 0; b = x; }
        }
        return (int) Math.round((r + m) * 255) << 16 | (int) Math.round((g + m) * 255) << 8 | (int) Math.round((b + m) * 255);
    }

    void setRgb(int rgb) {
        double r = (rgb >> 16 & 255) / 255d, g = (rgb >> 8 & 255) / 255d, b = (rgb & 255) / 255d;
        double max = Math.max(r, Math.max(g, b)), delta = max - Math.min(r, Math.min(g, b));
        brightness = max;
        // Grey keeps the earlier hue, so the wheel handle does not jump.
        saturation = max == 0 ? 0 : delta / max;
        if (delta > 0) hue = wrap((max == r ? (g - b) / delta : max == g ? 2 + (b - r) / delta : 4 + (r - g) / delta) / 6d);
    }

    private static double wrap(double value) { return value - Math.floor(value); }
}
