// Stand-in for the host (Minecraft/NeoForge): only what quameto calls.
package net.minecraft.server.network;

import java.util.Set;
import java.util.function.BiConsumer;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/** The server's end of one player's connection: it sends encoded payloads on the channels both sides have. */
public class ServerGamePacketListenerImpl {
    private final Set<String> channels;
    private final BiConsumer<String, byte[]> out;
    public ServerGamePacketListenerImpl(Set<String> clientChannels, BiConsumer<String, byte[]> out) { this.channels = clientChannels; this.out = out; }
    public boolean hasChannel(CustomPacketPayload.Type<?> type) { String id = type.id().toString(); return channels.contains(id) && PayloadRegistrar.channels().contains(id); }
    public void send(CustomPacketPayload payload) {
        if (!hasChannel(payload.type())) throw new IllegalStateException("Client lacks channel " + payload.type().id());
        out.accept(payload.type().id().toString(), PayloadRegistrar.encode(payload));
    }
}
