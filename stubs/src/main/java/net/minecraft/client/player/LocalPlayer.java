// Stand-in for the host (Minecraft/NeoForge): only what quameto calls.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;

/** The player that this client controls. */
public class LocalPlayer extends AbstractClientPlayer {
    /** The last message shown, above the hotbar when overlay is true, else in chat. */
    public Component lastMessage;
    public LocalPlayer(ClientLevel level, UUID id) { super(level, id); }
    public void displayClientMessage(Component message, boolean overlay) { lastMessage = message; }
}
