/*
 * Checks EnvironmentSettings through record equality: JSON decoding with clamping, the
 * constructor's fallback on non-finite values, and value edits by index.
 */
package dev.quameto;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class EnvironmentSettingsTest {
    @Test void decodeFillsPetRelaxAndClampsRanges() {
        // Seven keys decode into eight components, the last filled as 1, while drySeconds 200,
        // darkening -1 and waterMotion 3 come back as 120, 0 and 2.
        var s = EnvironmentSettings.decode("{\"tailWet\":false,\"earsWet\":true,\"drySeconds\":200,\"darkening\":-1,\"flatten\":.5,\"waterMotion\":3,\"crouch\":1.5}");
        assertEquals(new EnvironmentSettings(false, true, 120, 0, .5f, 2, 1.5f, 1), s);
    }

    @Test void nonFiniteFallsBackAndValueEditsOneFieldClamped() {
        var s = new EnvironmentSettings(true, true, Float.NaN, Float.POSITIVE_INFINITY, .7f, 1, 1);
        assertEquals(EnvironmentSettings.DEFAULT, s);
        assertEquals(.4f, s.value(1, 9).darkening());
        assertEquals(s, s.value(6, 0));
    }

    @Test void decodeRejectsNonObject() {
        assertThrows(IllegalStateException.class, () -> EnvironmentSettings.decode("[1]"));
    }
}
