/*
 * Works in the shared config directory from FMLPaths, deleting the 1.3 file and the older
 * unversioned one before and after, to check EnvironmentConfig.load: defaults with neither file,
 * the older file read when only it exists, and defaults when the 1.3 file is not JSON even though
 * the older one is still present.
 */
package dev.quameto.client;

import static org.junit.jupiter.api.Assertions.*;

import dev.quameto.EnvironmentSettings;

import java.nio.file.Files;
import java.nio.file.Path;

import net.neoforged.fml.loading.FMLPaths;

import org.junit.jupiter.api.Test;

class EnvironmentConfigTest {
    @Test void missingOrBadFileGivesDefaultsAndOlderFileIsRead() throws Exception {
        Path dir = FMLPaths.CONFIGDIR.get(), file = dir.resolve("quameto-environment-1.3.json"), old = dir.resolve("quameto-environment.json");
        Files.createDirectories(dir); Files.deleteIfExists(file); Files.deleteIfExists(old);
        assertEquals(EnvironmentSettings.DEFAULT, EnvironmentConfig.load());
        Files.writeString(old, "{\"tailWet\":false,\"earsWet\":true,\"drySeconds\":60,\"darkening\":0.1,\"flatten\":0.5,\"waterMotion\":1,\"crouch\":1}");
        assertEquals(60, EnvironmentConfig.load().drySeconds());
        Files.writeString(file, "not json");
        assertEquals(EnvironmentSettings.DEFAULT, EnvironmentConfig.load());
        Files.delete(file); Files.delete(old);
    }
}
