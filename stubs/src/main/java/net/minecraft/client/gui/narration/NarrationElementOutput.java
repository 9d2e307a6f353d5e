// Stand-in for the host (Minecraft/NeoForge): only what quameto calls.
package net.minecraft.client.gui.narration;

import net.minecraft.network.chat.Component;

public interface NarrationElementOutput {
    void add(Component text);
}
