/*
 * Reads and writes EnvironmentSettings as pretty-printed JSON in the config directory. load
 * prefers the versioned file and falls back to the older name. It returns
 * EnvironmentSettings.DEFAULT when neither file exists, or after logging a warning when reading or
 * decoding fails. save writes to a temporary sibling and then moves it over the target, so the
 * target only receives a finished file. It logs and returns false on any failure.
 */
package dev.quameto.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dev.quameto.EnvironmentSettings;

import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import net.neoforged.fml.loading.FMLPaths;

import org.slf4j.LoggerFactory;

/** Client-only environment settings file. */
final class EnvironmentConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path PATH = FMLPaths.CONFIGDIR.get().resolve("quameto-environment-1.3.json");

    static EnvironmentSettings load() {
        // Fall back to the older unversioned file.
        Path source = Files.exists(PATH) ? PATH : PATH.resolveSibling("quameto-environment.json");
        if (!Files.exists(source)) return EnvironmentSettings.DEFAULT;
        // Any exception, including a decode failure, is treated like a missing file.
        try { return EnvironmentSettings.decode(Files.readString(source)); }
        catch (Exception e) {
            LoggerFactory.getLogger("Quameto").warn("Cannot read environment settings", e);
            return EnvironmentSettings.DEFAULT;
        }
    }

    static boolean save(EnvironmentSettings settings) {
        try {
            // Saves always go to the versioned name, so after one save load stops reading the
            // older file.
            Files.createDirectories(PATH.getParent());
            Path temp = PATH.resolveSibling("quameto-environment-1.3.json.tmp");
            Files.writeString(temp, GSON.toJson(settings));
            // Tries an atomic replace first and falls back to a plain replace where the file
            // system cannot move atomically.
            try { Files.move(temp, PATH, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE); }
            catch (AtomicMoveNotSupportedException e) { Files.move(temp, PATH, StandardCopyOption.REPLACE_EXISTING); }
            return true;
        } catch (Exception e) {
            LoggerFactory.getLogger("Quameto").error("Cannot save environment settings", e);
            return false;
        }
    }
}
