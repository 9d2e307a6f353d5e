// Stand-in for the host (Minecraft/NeoForge): only what quameto calls.
package net.minecraft.world.entity.player;

public enum PlayerModelType { SLIM, WIDE }
