// Stand-in for the host (Minecraft/NeoForge): only what quameto calls.
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {}
