// Stand-in for the host (Minecraft/NeoForge): only what quameto calls.
package net.neoforged.fml.loading;

import java.nio.file.Path;

/** The config directory: the one the loader set for this game, else the system property fml.configDir, else ./config. */
public enum FMLPaths {
    CONFIGDIR;
    static Path configDir;
    public Path get() { return configDir != null ? configDir : Path.of(System.getProperty("fml.configDir", "config")); }
}
