/*
 * Turns stored appearance JSON into an Appearance by patching the parsed tree before deserializing
 * it. Each missing key gets a fallback: some are copied from older keys such as fur and accent, a
 * few are fixed numbers, and the rest come from the matching field of Appearance.DEFAULT
 * serialized through Gson. Keys already present are never overwritten.
 */
package dev.quameto;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public final class AppearanceJson {
    private AppearanceJson() {}

    public static Appearance decode(String text) {
        // Gson throws here if the text is not valid JSON or its top level is not an object, so
        // malformed input fails instead of yielding defaults.
        JsonObject json = JsonParser.parseString(text).getAsJsonObject();
        if (!json.has("earFur")) {
            json.addProperty("earFur", json.has("fur") ? json.get("fur").getAsInt() : Appearance.DEFAULT.fur());
        }
        if (!json.has("earAccent")) {
            json.addProperty("earAccent", json.has("accent") ? json.get("accent").getAsInt() : Appearance.DEFAULT.accent());
        }
        if (!json.has("bowColor")) {
            json.addProperty("bowColor", json.has("accent") ? json.get("accent").getAsInt() : Appearance.DEFAULT.bowColor());
        }
        if (!json.has("collarColor")) {
            json.addProperty("collarColor", Appearance.DEFAULT.collarColor());
        }
        if (!json.has("earStyle")) {
            json.addProperty("earStyle", 1);
        }
        if (!json.has("tailFurLength")) {
            json.addProperty("tailFurLength", 1);
        }
        if (!json.has("tailIdleStrength")) {
            json.addProperty("tailIdleStrength", 0.4F);
        }
        if (!json.has("tailIdleSpeed")) {
            json.addProperty("tailIdleSpeed", 1);
        }
        if (!json.has("tailLag")) {
            json.addProperty("tailLag", 0.65F);
        }
        if (!json.has("tailLegCollision")) {
            json.addProperty("tailLegCollision", 1);
        }
        if (!json.has("tailCollision")) {
            json.addProperty("tailCollision", 1);
        }
        if (!json.has("firstPersonTail")) {
            json.addProperty("firstPersonTail", 1);
        }
        // This must run after earAccent is filled in above, because the inner ear color is derived
        // from it.
        if (!json.has("earInner")) {
            int inner = json.get("earAccent").getAsInt();
            // For ears type 5 each channel is scaled by 0.6 and truncated, so 0xFF8040 becomes
            // 0x994C26; the top byte is not carried over.
            if (json.has("ears") && json.get("ears").getAsInt() == 5) {
                inner = (int) (((inner >> 16) & 0xFF) * 0.6F) << 16
                    | (int) (((inner >> 8) & 0xFF) * 0.6F) << 8
                    | (int) ((inner & 0xFF) * 0.6F);
            }
            json.addProperty("earInner", inner);
        }
        // Serializing DEFAULT gives a single source for the remaining defaults, so the list below
        // only names which keys to backfill.
        JsonObject defaults = new Gson().toJsonTree(Appearance.DEFAULT).getAsJsonObject();
        for (String key : new String[] {
            "tailLift", "tailCurl", "tailSide", "tailTipSize", "tailFluff",
            "earFluff", "earSpacing", "earHeight", "earDepth",
            "leftEarAngle", "rightEarAngle", "earBend",
            "gradientStart", "pattern",
            "tailPhysics", "earPhysics", "stiffness", "damping", "inertia",
            "sway", "twitchRate", "twitchStrength", "furPhysics", "pendantPhysics"
        }) {
            if (!json.has(key)) {
                json.add(key, defaults.get(key));
            }
        }
        return new Gson().fromJson(json, Appearance.class);
    }
}
