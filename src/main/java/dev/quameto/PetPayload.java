/*
 * Network message for one player touching another at an offset from the target's position, with a
 * codec that writes two UUIDs, a byte part and three floats. Part -1 marks a stopped touch, and
 * valid() accepts parts -1 to 2.
 */
package dev.quameto;

import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

public record PetPayload(UUID actor,UUID target,int part,float x,float y,float z){
    public static final ResourceLocation TYPE=new ResourceLocation("quameto","pet");
    public static final LegacyCodec<FriendlyByteBuf,PetPayload> CODEC=new LegacyCodec<>(){
        public PetPayload decode(FriendlyByteBuf b){return new PetPayload(b.m_130259_(),b.m_130259_(),b.readByte(),b.readFloat(),b.readFloat(),b.readFloat());}
        // part is written as a single byte, so only values from -128 to 127 survive the round
        // trip.
        public void encode(FriendlyByteBuf b,PetPayload p){b.m_130077_(p.actor);b.m_130077_(p.target);b.writeByte(p.part);b.writeFloat(p.x);b.writeFloat(p.y);b.writeFloat(p.z);}
    };
    /**
     * Every coordinate must be finite and under 8 in absolute value.
     */
    public boolean valid(){return part>=-1&&part<=2&&Float.isFinite(x)&&Float.isFinite(y)&&Float.isFinite(z)&&Math.abs(x)<8&&Math.abs(y)<8&&Math.abs(z)<8;}
    /**
     * A stop message reuses the actor as its target, with a zero offset.
     */
    public static PetPayload stop(UUID actor){return new PetPayload(actor,actor,-1,0,0,0);}
}
