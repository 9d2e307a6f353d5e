/*
 * Checks PetPayload's stream codec by encoding into a fresh buffer and decoding back, and checks
 * valid() against the part index, the offset size and finiteness.
 */
package dev.quameto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.netty.buffer.Unpooled;

import java.util.UUID;

import net.minecraft.network.RegistryFriendlyByteBuf;

import org.junit.jupiter.api.Test;

class PetPayloadTest {
    /**
     * Requiring zero readable bytes after decode means the codec must read exactly what it wrote,
     * so a length mismatch fails here even when the fields compare equal.
     */
    private static PetPayload roundTrip(PetPayload payload) {
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer());
        PetPayload.CODEC.encode(buffer, payload);
        PetPayload decoded = PetPayload.CODEC.decode(buffer);
        assertEquals(0, buffer.readableBytes());
        return decoded;
    }

    @Test
    void codecRoundTripsAndKeepsOnlyTheLowByteOfPart() {
        // Parts, small offsets and negative floats must all come back unchanged, so the record's
        // equals decides the round trip.
        PetPayload payload = new PetPayload(UUID.randomUUID(), UUID.randomUUID(), 2, 0.25F, 1.5F, -0.75F);
        assertEquals(payload, roundTrip(payload));
        // 255 travels as one byte and comes back as -1, which reads as a stop.
        assertEquals(-1, roundTrip(new PetPayload(payload.actor(), payload.target(), 255, 0, 0, 0)).part());
    }

    @Test
    void validAcceptsPartsMinusOneToTwoWithSmallFiniteOffsets() {
        UUID id = UUID.randomUUID();
        // A stop payload is valid, while part 3, an offset of 8 and a NaN offset each make valid()
        // false.
        assertTrue(PetPayload.stop(id).valid());
        assertFalse(new PetPayload(id, id, 3, 0, 0, 0).valid());
        assertFalse(new PetPayload(id, id, 0, 8, 0, 0).valid());
        assertFalse(new PetPayload(id, id, 0, 0, Float.NaN, 0).valid());
    }
}
