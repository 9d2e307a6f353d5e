/*
 * Holds per-player environment tuning. The canonical constructor clamps every float to a range and
 * replaces a non-finite one with its default, so each copy made by tail, ears or value is bounded
 * too. The seven-argument form fills petRelax with 1.
 */
package dev.quameto;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

public record EnvironmentSettings(boolean tailWet, boolean earsWet, float drySeconds, float darkening,
                                  float flatten, float waterMotion, float crouch, float petRelax) {
    public static final EnvironmentSettings DEFAULT =
            new EnvironmentSettings(true, true, 30f, .16f, .7f, 1f, 1f, 1f);

    public EnvironmentSettings(boolean tailWet, boolean earsWet, float drySeconds, float darkening,
                               float flatten, float waterMotion, float crouch) {
        this(tailWet, earsWet, drySeconds, darkening, flatten, waterMotion, crouch, 1f);
    }
    public EnvironmentSettings {
        // Ranges are drySeconds 5–120, darkening 0–0.4, flatten 0–1 and the rest 0–2; a drySeconds
        // of 200 becomes 120, and NaN becomes 30.
        drySeconds = limit(drySeconds, 5, 120, 30); darkening = limit(darkening, 0, .4f, .16f);
        flatten = limit(flatten, 0, 1, .7f); waterMotion = limit(waterMotion,0,2,1);
        crouch = limit(crouch,0,2,1); petRelax = limit(petRelax,0,2,1);
    }
    private static float limit(float value, float minimum, float maximum, float fallback) {
        return Float.isFinite(value) ? Math.clamp(value, minimum, maximum) : fallback;
    }
    public EnvironmentSettings tail(boolean value) { return new EnvironmentSettings(value, earsWet, drySeconds, darkening, flatten, waterMotion, crouch, petRelax); }
    public EnvironmentSettings ears(boolean value) { return new EnvironmentSettings(tailWet, value, drySeconds, darkening, flatten, waterMotion, crouch, petRelax); }
    /**
     * Fields 0–5 are drySeconds, darkening, flatten, waterMotion, crouch and petRelax; any other
     * index gives an unchanged copy.
     */
    public EnvironmentSettings value(int field, float value) {
        return new EnvironmentSettings(tailWet, earsWet,
                field == 0 ? value : drySeconds, field == 1 ? value : darkening,
                field == 2 ? value : flatten, field == 3 ? value : waterMotion,
                field == 4 ? value : crouch, field == 5 ? value : petRelax);
    }
    public static EnvironmentSettings decode(String json) {
        // Parsing throws when the text is not a JSON object, and a missing petRelax is filled in
        // with 1 before Gson builds the record.
        var object = JsonParser.parseString(json).getAsJsonObject();
        if (!object.has("petRelax")) object.addProperty("petRelax", 1);
        return new Gson().fromJson(object, EnvironmentSettings.class);
    }
}
