/*
 * Network message for one player touching another at an offset from the target's position, with a
 * codec that writes two UUIDs, a byte part and three floats. Part -1 marks a stopped touch, and
 * valid() accepts parts -1 to 2.
 */
package dev.quameto;

import java.util.UUID;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record PetPayload(UUID actor,UUID target,int part,float x,float y,float z) implements CustomPacketPayload{
    public static final CustomPacketPayload.Type<PetPayload> TYPE=new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("quameto","pet"));
    public static final StreamCodec<RegistryFriendlyByteBuf,PetPayload> CODEC=new StreamCodec<>(){
        public PetPayload decode(RegistryFriendlyByteBuf b){return new PetPayload(b.readUUID(),b.readUUID(),b.readByte(),b.readFloat(),b.readFloat(),b.readFloat());}
        // part is written as a single byte, so only values from -128 to 127 survive the round
        // trip.
        public void encode(RegistryFriendlyByteBuf b,PetPayload p){b.writeUUID(p.actor);b.writeUUID(p.target);b.writeByte(p.part);b.writeFloat(p.x);b.writeFloat(p.y);b.writeFloat(p.z);}
    };
    /**
     * Every coordinate must be finite and under 8 in absolute value.
     */
    public boolean valid(){return part>=-1&&part<=2&&Float.isFinite(x)&&Float.isFinite(y)&&Float.isFinite(z)&&Math.abs(x)<8&&Math.abs(y)<8&&Math.abs(z)<8;}
    /**
     * A stop message reuses the actor as its target, with a zero offset.
     */
    public static PetPayload stop(UUID actor){return new PetPayload(actor,actor,-1,0,0,0);}
    @Override public CustomPacketPayload.Type<? extends CustomPacketPayload> type(){return TYPE;}
}
