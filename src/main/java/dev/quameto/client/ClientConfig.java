/*
 * Keeps the local Appearance as pretty-printed JSON in the loader's config directory. load returns
 * the default when the file is missing, unreadable or decodes to null, and first keeps a one-time
 * backup of files that lack the "tailCoat" key. save writes to a sibling temp file and then moves
 * it over the real file, atomically where the filesystem allows, and reports success as a boolean.
 */
package dev.quameto.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;

import dev.quameto.Appearance;
import dev.quameto.AppearanceJson;

import java.io.IOException;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import net.neoforged.fml.loading.FMLPaths;

import org.slf4j.LoggerFactory;

/**
 * JSON file holding the local appearance. Missing or unreadable files fall back
 * to the default appearance.
 */
final class ClientConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path PATH = FMLPaths.CONFIGDIR.get().resolve("quameto.json");

    static Appearance load() {
        if (!Files.exists(PATH)) return Appearance.DEFAULT;
        try {
            String raw = Files.readString(PATH);
            Path backup = PATH.resolveSibling("quameto-before-1.2.1.json");
            // Files without "tailCoat" come from an older format; keep a one-time copy.
            if (!JsonParser.parseString(raw).getAsJsonObject().has("tailCoat") && !Files.exists(backup))
                try { Files.copy(PATH, backup); }
                catch (IOException e) { LoggerFactory.getLogger("Quameto").warn("Cannot back up previous appearance", e); }
            // The backup check above runs before decoding, so an old-format file is copied even if
            // decoding then fails.
            Appearance loaded = AppearanceJson.decode(raw);
            return loaded == null ? Appearance.DEFAULT : loaded;
        } catch (Exception e) {
            // Any failure, including malformed JSON or a top-level value that is not an object,
            // ends here with the default.
            LoggerFactory.getLogger("Quameto").warn("Cannot read quameto.json; using defaults", e);
            return Appearance.DEFAULT;
        }
    }

    static boolean save(Appearance style) {
        try {
            Files.createDirectories(PATH.getParent());
            // The temp file sits in the same directory, so the move is a rename and a failed write
            // leaves the previous file in place.
            Path staging = PATH.resolveSibling("quameto.json.tmp");
            Files.writeString(staging, GSON.toJson(style));
            try {
                Files.move(staging, PATH, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
            } catch (AtomicMoveNotSupportedException e) {
                // Falls back to a plain replace when the filesystem cannot move atomically.
                Files.move(staging, PATH, StandardCopyOption.REPLACE_EXISTING);
            }
            return true;
        } catch (IOException e) {
            LoggerFactory.getLogger("Quameto").error("Cannot save quameto.json", e);
            // Errors are logged and turned into false instead of being thrown to the caller.
            return false;
        }
    }
}
