// Stand-in for the host (Minecraft/NeoForge): only what quameto calls.
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

/** A render type is its name and texture; equal ones batch together. */
public record RenderType(String name, Identifier texture) {}
