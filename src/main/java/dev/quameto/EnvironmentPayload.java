/*
 * Carries one player's id and environment settings over the network. The codec writes the UUID,
 * then the two wetness flags, then six floats in field order. decode reads them back in the same
 * order into the eight-argument constructor, so its clamping also applies to received values.
 */
package dev.quameto;

import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

public record EnvironmentPayload(UUID player, EnvironmentSettings settings) {
    public static final ResourceLocation TYPE = new ResourceLocation("quameto", "environment");
    public static final LegacyCodec<FriendlyByteBuf, EnvironmentPayload> CODEC = new LegacyCodec<>() {
        public void encode(FriendlyByteBuf buffer, EnvironmentPayload payload) {
            var settings = payload.settings;
            buffer.m_130077_(payload.player);
            buffer.writeBoolean(settings.tailWet());
            buffer.writeBoolean(settings.earsWet());
            buffer.writeFloat(settings.drySeconds());
            buffer.writeFloat(settings.darkening());
            buffer.writeFloat(settings.flatten());
            buffer.writeFloat(settings.waterMotion());
            buffer.writeFloat(settings.crouch());
            buffer.writeFloat(settings.petRelax());
        }

        public EnvironmentPayload decode(FriendlyByteBuf buffer) {
            // Java evaluates arguments left to right, so the reads run in the same order encode
            // wrote them.
            return new EnvironmentPayload(buffer.m_130259_(), new EnvironmentSettings(
                    buffer.readBoolean(), buffer.readBoolean(), buffer.readFloat(),
                    buffer.readFloat(), buffer.readFloat(), buffer.readFloat(),
                    buffer.readFloat(), buffer.readFloat()));
        }
    };
}
