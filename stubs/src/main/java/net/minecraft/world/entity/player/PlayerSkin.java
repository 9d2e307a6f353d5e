// Stand-in for the host (Minecraft/NeoForge): only what quameto calls.
package net.minecraft.world.entity.player;

import net.minecraft.resources.Identifier;

public record PlayerSkin(Texture body, PlayerModelType model) {
    public record Texture(Identifier texturePath) {}
}
