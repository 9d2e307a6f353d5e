// Stand-in for the host (Minecraft/NeoForge): only what quameto calls.
package net.minecraft.core;

public enum Direction { DOWN, UP, NORTH, SOUTH, WEST, EAST }
