// Stand-in for the host (Minecraft/NeoForge): only what quameto calls.
package net.minecraft.world.entity;

public enum HumanoidArm { LEFT, RIGHT }
