/*
 * Builds an Appearance by reflection with a distinct value in every record component, sends it
 * through StylePayload's codec and requires an equal record back with no bytes left over.
 */
package dev.quameto;

import static org.junit.jupiter.api.Assertions.assertEquals;

import io.netty.buffer.Unpooled;

import java.lang.reflect.RecordComponent;
import java.util.UUID;

import net.minecraft.network.RegistryFriendlyByteBuf;

import org.junit.jupiter.api.Test;

class StylePayloadTest {
    @Test void codecRoundTripsEveryComponent() throws Exception {
        // Each component gets its own value (ints clamped at their upper bound, floats inside every range).
        RecordComponent[] components = Appearance.class.getRecordComponents();
        Object[] values = new Object[components.length];
        Class<?>[] types = new Class<?>[components.length];
        for (int i = 0; i < components.length; i++) {
            types[i] = components[i].getType();
            // Since + binds tighter than <<, component i gets (i + 1) << 8 | i if int or 0.6 +
            // 0.002i if float; component 3, for example, gets 1027 or 0.606.
            values[i] = types[i] == int.class ? (Object) (i + 1 << 8 | i) : (Object) (0.6F + i * 0.002F);
        }
        // Looking the constructor up by every component type in declaration order finds the
        // record's canonical one.
        StylePayload payload = new StylePayload(UUID.randomUUID(), Appearance.class.getDeclaredConstructor(types).newInstance(values));
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer());
        StylePayload.CODEC.encode(buffer, payload);
        assertEquals(payload, StylePayload.CODEC.decode(buffer));
        assertEquals(0, buffer.readableBytes());
    }
}
