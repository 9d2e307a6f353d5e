/*
 * Carries one player's id and environment settings over the network. The codec writes the UUID,
 * then the two wetness flags, then six floats in field order. decode reads them back in the same
 * order into the eight-argument constructor, so its clamping also applies to received values.
 */
package dev.quameto;

import java.util.UUID;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record EnvironmentPayload(UUID player, EnvironmentSettings settings) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<EnvironmentPayload> TYPE = new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("quameto", "environment"));
    public static final StreamCodec<RegistryFriendlyByteBuf, EnvironmentPayload> CODEC = new StreamCodec<>() {
        public void encode(RegistryFriendlyByteBuf buffer, EnvironmentPayload payload) {
            var settings = payload.settings;
            buffer.writeUUID(payload.player);
            buffer.writeBoolean(settings.tailWet());
            buffer.writeBoolean(settings.earsWet());
            buffer.writeFloat(settings.drySeconds());
            buffer.writeFloat(settings.darkening());
            buffer.writeFloat(settings.flatten());
            buffer.writeFloat(settings.waterMotion());
            buffer.writeFloat(settings.crouch());
            buffer.writeFloat(settings.petRelax());
        }

        public EnvironmentPayload decode(RegistryFriendlyByteBuf buffer) {
            // Java evaluates arguments left to right, so the reads run in the same order encode
            // wrote them.
            return new EnvironmentPayload(buffer.readUUID(), new EnvironmentSettings(
                    buffer.readBoolean(), buffer.readBoolean(), buffer.readFloat(),
                    buffer.readFloat(), buffer.readFloat(), buffer.readFloat(),
                    buffer.readFloat(), buffer.readFloat()));
        }
    };

    @Override public CustomPacketPayload.Type<? extends CustomPacketPayload> type() { return TYPE; }
}
