// Stand-in for the host (Minecraft/NeoForge): only what quameto calls.
package net.minecraft.client.input;

public record CharacterEvent(int codepoint, int modifiers) {}
