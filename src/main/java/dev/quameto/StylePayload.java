/*
 * Carries one player's UUID and full Appearance between client and server under the id
 * quameto:style. A hand-written codec writes the fields in a fixed order and reads them back in
 * that same order straight into the Appearance constructor. TYPE and CODEC are what Quameto
 * registers and what its send method checks with hasChannel.
 */
package dev.quameto;

import java.util.UUID;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/** Synchronises a player's complete appearance. */
public record StylePayload(UUID player, Appearance style) implements CustomPacketPayload {
    /**
     * Both sides route packets by this id, so it must be the same on client and server.
     */
    public static final CustomPacketPayload.Type<StylePayload> TYPE =
            new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("quameto", "style"));

    /**
     * Field order is the wire format. Each write in encode must line up, in type and position,
     * with the read that feeds the matching constructor parameter in decode, or every later field
     * shifts.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, StylePayload> CODEC =
            new StreamCodec<>() {
                @Override
                public StylePayload decode(RegistryFriendlyByteBuf b) {
                    // Arguments are positional, so this read order must follow the Appearance
                    // constructor's parameter order. Unsigned bytes come back as 0..255, and each
                    // int or float takes 4 bytes.
                    return new StylePayload(b.readUUID(), new Appearance(
                            b.readUnsignedByte(), b.readUnsignedByte(), b.readInt(), b.readInt(),
                            b.readFloat(),
                            b.readUnsignedByte(), b.readUnsignedByte(), b.readUnsignedByte(),
                            b.readUnsignedByte(), b.readUnsignedByte(), b.readUnsignedByte(),
                            b.readFloat(), b.readFloat(), b.readFloat(), b.readFloat(),
                            b.readFloat(), b.readFloat(), b.readInt(), b.readFloat(),
                            b.readUnsignedByte(), b.readInt(), b.readFloat(),
                            b.readInt(), b.readInt(), b.readUnsignedByte(), b.readUnsignedByte(),
                            b.readUnsignedByte(), b.readFloat(), b.readFloat(), b.readFloat(),
                            b.readFloat(), b.readFloat(), b.readFloat(), b.readFloat(),
                            b.readFloat(), b.readFloat(), b.readFloat(), b.readFloat(),
                            b.readFloat(), b.readFloat(), b.readUnsignedByte(),
                            b.readFloat(), b.readFloat(), b.readFloat(), b.readFloat(),
                            b.readFloat(), b.readFloat(), b.readFloat(), b.readFloat(),
                            b.readFloat(), b.readFloat(), b.readInt(), b.readUnsignedByte(),
                            b.readInt(), b.readInt(), b.readInt(), b.readInt(),
                            b.readInt(), b.readInt(), b.readInt(), b.readInt(),
                            b.readUnsignedByte(), b.readUnsignedByte(), b.readFloat(),
                            b.readUnsignedByte(), b.readFloat(), b.readFloat(),
                            b.readUnsignedByte(), b.readUnsignedByte(), b.readUnsignedByte(),
                            b.readFloat()));
                }

                // Writes the 16-byte UUID first, then the appearance fields, ending with a float
                // just as decode does.
                @Override
                public void encode(RegistryFriendlyByteBuf b, StylePayload p) {
                    // The UUID says whose appearance this is, so the server can relay one player's
                    // style to the others.
                    b.writeUUID(p.player);
                    // writeByte keeps only the low 8 bits, so byte fields round-trip only for
                    // values 0 to 255: 300 decodes as 44 and -1 as 255.
                    b.writeByte(p.style.ears());
                    b.writeByte(p.style.tail());
                    // Int fields such as colours are written whole as 4 bytes.
                    b.writeInt(p.style.fur());
                    b.writeInt(p.style.accent());
                    // Floats are sent as their raw bits, so NaN or infinity reach the receiver
                    // unchanged.
                    b.writeFloat(p.style.physics());
                    b.writeByte(p.style.tailPose());
                    b.writeByte(p.style.earPose());
                    b.writeByte(p.style.earAccessory());
                    b.writeByte(p.style.tailAccessory());
                    b.writeByte(p.style.collar());
                    b.writeByte(p.style.metal());
                    b.writeFloat(p.style.earScale());
                    b.writeFloat(p.style.tailScale());
                    b.writeFloat(p.style.tailLength());
                    b.writeFloat(p.style.tailWidth());
                    b.writeFloat(p.style.earWidth());
                    b.writeFloat(p.style.earAngle());
                    b.writeInt(p.style.bowColor());
                    b.writeFloat(p.style.bowScale());
                    b.writeByte(p.style.bowStyle());
                    b.writeInt(p.style.collarColor());
                    b.writeFloat(p.style.ornamentScale());
                    b.writeInt(p.style.earFur()); b.writeInt(p.style.earAccent());
                    b.writeByte(p.style.tailGradient()); b.writeByte(p.style.earGradient());
                    b.writeByte(p.style.earStyle()); b.writeFloat(p.style.tailLift());
                    b.writeFloat(p.style.tailCurl()); b.writeFloat(p.style.tailSide());
                    b.writeFloat(p.style.tailTipSize()); b.writeFloat(p.style.tailFluff());
                    b.writeFloat(p.style.earFluff()); b.writeFloat(p.style.earSpacing());
                    b.writeFloat(p.style.earHeight());
                    b.writeFloat(p.style.earDepth());
                    b.writeFloat(p.style.leftEarAngle());
                    b.writeFloat(p.style.rightEarAngle());
                    b.writeFloat(p.style.earBend());
                    b.writeFloat(p.style.gradientStart());
                    b.writeByte(p.style.pattern());
                    b.writeFloat(p.style.tailPhysics());
                    b.writeFloat(p.style.earPhysics());
                    b.writeFloat(p.style.stiffness());
                    b.writeFloat(p.style.damping());
                    b.writeFloat(p.style.inertia());
                    b.writeFloat(p.style.sway());
                    b.writeFloat(p.style.twitchRate());
                    b.writeFloat(p.style.twitchStrength());
                    b.writeFloat(p.style.furPhysics());
                    b.writeFloat(p.style.pendantPhysics());
                    // segmentMask travels as a single byte, so only its low eight bits survive.
                    b.writeInt(p.style.earInner()); b.writeByte(p.style.segmentMask());
                    // The eight tail colours follow in index order, 0 to 7.
                    b.writeInt(p.style.tailColor0()); b.writeInt(p.style.tailColor1());
                    b.writeInt(p.style.tailColor2()); b.writeInt(p.style.tailColor3());
                    b.writeInt(p.style.tailColor4()); b.writeInt(p.style.tailColor5());
                    b.writeInt(p.style.tailColor6()); b.writeInt(p.style.tailColor7());
                    b.writeByte(p.style.catEarVariant()); b.writeByte(p.style.tailCoat());
                    b.writeFloat(p.style.tailFurLength());
                    b.writeByte(p.style.tailIdle());
                    b.writeFloat(p.style.tailIdleStrength());
                    b.writeFloat(p.style.tailIdleSpeed());
                    b.writeByte(p.style.firstPersonTail());
                    b.writeByte(p.style.tailCollision());
                    b.writeByte(p.style.tailLegCollision());
                    // tailLag is the last field and matches the final readFloat in decode.
                    b.writeFloat(p.style.tailLag());
                }
            };

    /**
     * The network layer calls this to pick the channel, and it returns the shared TYPE.
     */
    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() { return TYPE; }
}
