package dev.quameto;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PresetLibraryTest {
    @Test void slotsAreWrittenThroughTmpAndBakAndReadBack(@TempDir Path dir) throws IOException {
        PresetLibrary library = new PresetLibrary(dir.resolve("presets").resolve("looks.json"));
        library.put(0, "  Fox\u0007 ", Appearance.DEFAULT.ears(3));
        library.put(23, "x".repeat(50), Appearance.NONE);
        library.remove(0);
        var looks = library.load();
        assertEquals(1, looks.size());
        assertEquals(new PresetLibrary.Look("x".repeat(40), Appearance.NONE), looks.get(23));
        assertEquals(3, new PresetLibrary(dir.resolve("presets").resolve("looks.json.bak")).load().get(0).appearance().ears());
        assertFalse(Files.exists(dir.resolve("presets").resolve("looks.json.tmp")));
        assertThrows(IllegalArgumentException.class, () -> library.put(24, "", Appearance.DEFAULT));
    }

    @Test void aFileThatFailsToLoadStopsEditsAndIsKept(@TempDir Path dir) throws IOException {
        Path file = dir.resolve("looks.json");
        for (String bad : new String[] {"{\"version\":2,\"slots\":{}}", "{\"version\":1,\"slots\":{\"24\":{}}}", "[1]"}) {
            Files.writeString(file, bad);
            assertThrows(IOException.class, () -> new PresetLibrary(file).put(0, "a", Appearance.DEFAULT));
            assertEquals(bad, Files.readString(file));
        }
    }
}
