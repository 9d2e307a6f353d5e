// Stand-in for the host (Minecraft/NeoForge): only what quameto calls.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import io.netty.buffer.Unpooled;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

/**
 * Keeps each registered payload type with its codec and handlers. Payloads cross a connection as
 * a type id and the bytes that the payload's own StreamCodec writes into a netty buffer.
 */
public final class PayloadRegistrar {
    private static final Map<String, StreamCodec<? super RegistryFriendlyByteBuf, ?>> CODECS = new HashMap<>();
    private static final Map<String, IPayloadHandler<?>> COMMON = new HashMap<>(), CLIENT = new HashMap<>();
    private final String version;

    public PayloadRegistrar(String version) { this.version = version; }
    public String version() { return version; }
    public PayloadRegistrar optional() { return this; }
    public <T extends CustomPacketPayload> PayloadRegistrar playBidirectional(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        CODECS.put(type.id().toString(), codec); COMMON.put(type.id().toString(), handler); return this;
    }
    public static <T extends CustomPacketPayload> void registerClient(CustomPacketPayload.Type<T> type, IPayloadHandler<T> handler) { CLIENT.put(type.id().toString(), handler); }
    /** The ids this side can send and receive; a connection offers them to the other side. */
    public static Set<String> channels() { return Set.copyOf(CODECS.keySet()); }

    @SuppressWarnings("unchecked")
    public static byte[] encode(CustomPacketPayload payload) {
        var codec = (StreamCodec<RegistryFriendlyByteBuf, CustomPacketPayload>) CODECS.get(payload.type().id().toString());
        if (codec == null) throw new IllegalStateException("Unregistered payload " + payload.type().id());
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer());
        codec.encode(buffer, payload);
        byte[] bytes = new byte[buffer.readableBytes()];
        buffer.readBytes(bytes);
        return bytes;
    }
    /** Decodes the bytes with the type's codec and hands the payload to the client's handler if one was registered, else to the common one. */
    @SuppressWarnings("unchecked")
    public static void handle(String id, byte[] bytes, IPayloadContext context, boolean client) {
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.wrappedBuffer(bytes));
        CustomPacketPayload payload = (CustomPacketPayload) CODECS.get(id).decode(buffer);
        if (buffer.isReadable()) throw new IllegalStateException(buffer.readableBytes() + " bytes left after decoding " + id);
        var handler = (IPayloadHandler<CustomPacketPayload>) (client && CLIENT.containsKey(id) ? CLIENT.get(id) : COMMON.get(id));
        handler.handle(payload, context);
    }
}
