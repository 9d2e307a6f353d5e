// Stand-in for the host (Minecraft/NeoForge): only what quameto calls.
package net.neoforged.api.distmarker;

public enum Dist { CLIENT, DEDICATED_SERVER }
