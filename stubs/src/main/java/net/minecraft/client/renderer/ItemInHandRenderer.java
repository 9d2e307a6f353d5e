// Stand-in for the host (Minecraft/NeoForge): only what quameto calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.player.LocalPlayer;

/** Draws no first-person hands; quameto's mixin wraps this method. */
public class ItemInHandRenderer {
    public void renderHandsWithItems(float partialTick, PoseStack pose, SubmitNodeCollector collector, LocalPlayer player, int light) {}
}
