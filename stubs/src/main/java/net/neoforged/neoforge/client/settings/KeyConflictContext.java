// Stand-in for the host (Minecraft/NeoForge): only what quameto calls.
package net.neoforged.neoforge.client.settings;

public enum KeyConflictContext { UNIVERSAL, GUI, IN_GAME }
