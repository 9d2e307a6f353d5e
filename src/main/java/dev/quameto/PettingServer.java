/*
 * Checks and relays petting on the server. It takes touch messages from actors, throttles each
 * actor, and validates shape, distance and line of sight. It records the touch and rebroadcasts it
 * under the sender's own id. Each server tick end re-checks recorded touches and stops those older
 * than TIMEOUT ticks or no longer valid, and logout stops touches made by or aimed at the leaving
 * player. register must run before messages arrive; tick and logout must be called from the
 * matching events.
 */
package dev.quameto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

public final class PettingServer{
    /**
     * Client-side deliveries go through this replaceable hook; the default does nothing with them.
     */
    public static Consumer<PetPayload> clientReceiver=p->{};
    private record Touch(PetPayload packet,long tick){}
    private final Map<UUID,Appearance> styles;private final Map<UUID,Touch> active=new HashMap<>();private final Map<UUID,Long> received=new HashMap<>();
    public PettingServer(Map<UUID,Appearance> styles){this.styles=styles;}
    public void register(RegisterPayloadHandlersEvent event){event.registrar("14").optional().playBidirectional(PetPayload.TYPE,PetPayload.CODEC,(p,c)->{if(c.player() instanceof ServerPlayer s)receive(s,p);});}

    public void receive(ServerPlayer s,PetPayload p){
        long now=s.level().getServer().getTickCount();UUID id=s.getUUID();
        if(p.part()==-1){stop(s);return;}
        // The timestamp is stored only when a message passes the throttle, so with INTERVAL 2 a
        // client sending every tick gets through every other tick.
        Long previous=received.get(id);if(previous!=null&&now-previous<PetRules.INTERVAL)return;received.put(id,now);
        ServerPlayer target=s.level().getServer().getPlayerList().getPlayer(p.target());
        if(!valid(s,target,p)){stop(s);return;}
        // The actor field is replaced with the sender's UUID before it is stored and broadcast.
        PetPayload accepted=new PetPayload(id,p.target(),p.part(),p.x(),p.y(),p.z());active.put(id,new Touch(accepted,now));broadcast(s,accepted);
    }

    private boolean valid(ServerPlayer actor,ServerPlayer target,PetPayload p){
        if(!p.valid()||target==null||actor==target||actor.level()!=target.level()||!PetRules.usable(actor)||!PetRules.usable(target)||!actor.getMainHandItem().isEmpty()||target.isInvisible()||!target.connection.hasChannel(PetPayload.TYPE))return false;
        Appearance style=styles.getOrDefault(target.getUUID(),Appearance.NONE);if(!PetRules.withinShape(style,p.part(),p.x(),p.y(),p.z(),1))return false;
        // The point must lie within 1 block of the actor's shoulder and within 2.5 blocks (6.25
        // squared) of the position that also starts the clip below. It then counts only if a
        // block-collider clip to it hits nothing.
        Vec3 point=target.position().add(p.x(),p.y(),p.z());if(PetRules.shoulder(actor).distanceToSqr(point)>1.0*1.0||actor.getEyePosition().distanceToSqr(point)>6.25)return false;
        return actor.level().clip(new ClipContext(actor.getEyePosition(),point,ClipContext.Block.COLLIDER,ClipContext.Fluid.NONE,actor)).getType()==HitResult.Type.MISS;
    }

    public void tick(ServerTickEvent.Post e){
        MinecraftServer server=e.getServer();
        // Iterates a copy because stop removes entries. Actors no longer in the player list are
        // dropped silently; the rest are stopped with a broadcast when expired or when validation
        // now fails, as it does for a missing target.
        for(var entry:new ArrayList<>(active.entrySet())){ServerPlayer actor=server.getPlayerList().getPlayer(entry.getKey());Touch t=entry.getValue();ServerPlayer target=server.getPlayerList().getPlayer(t.packet.target());if(actor==null)active.remove(entry.getKey());else if(server.getTickCount()-t.tick>PetRules.TIMEOUT||!valid(actor,target,t.packet))stop(actor);}
    }
    /**
     * Also drops the player's throttle record and stops every other actor who is touching the
     * leaving player.
     */
    public void logout(ServerPlayer p){stop(p);received.remove(p.getUUID());for(var entry:new ArrayList<>(active.entrySet()))if(entry.getValue().packet.target().equals(p.getUUID())){ServerPlayer actor=p.level().getServer().getPlayerList().getPlayer(entry.getKey());if(actor!=null)stop(actor);}}
    /**
     * A broadcast is sent only if a touch was recorded, so repeated stops send nothing.
     */
    private void stop(ServerPlayer p){if(active.remove(p.getUUID())!=null)broadcast(p,PetPayload.stop(p.getUUID()));}
    /**
     * Stop messages go to every player with the channel; touch messages only to those in the
     * actor's level within 64 blocks (4096 squared).
     */
    private static void broadcast(ServerPlayer actor,PetPayload packet){for(ServerPlayer viewer:actor.level().getServer().getPlayerList().getPlayers())if(viewer.connection.hasChannel(PetPayload.TYPE)&&(packet.part()<0||viewer.level()==actor.level()&&viewer.distanceToSqr(actor)<64*64))PacketDistributor.sendToPlayer(viewer,packet);}
    public void clear(){active.clear();received.clear();}
}
