// Stand-in for the host (Minecraft/NeoForge): only what quameto calls.
package net.neoforged.fml.loading;

import java.nio.file.Path;

/** The config directory comes from the system property fml.configDir, else ./config. */
public enum FMLPaths {
    CONFIGDIR;
    public Path get() { return Path.of(System.getProperty("fml.configDir", "config")); }
}
