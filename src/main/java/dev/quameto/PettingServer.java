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
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

public final class PettingServer{
    /**
     * Client-side deliveries go through this replaceable hook; the default does nothing with them.
     */
    public static Consumer<PetPayload> clientReceiver=p->{};
    private record Touch(PetPayload packet,long tick){}
    private final Map<UUID,Appearance> styles;private final Map<UUID,Touch> active=new HashMap<>();private final Map<UUID,Long> received=new HashMap<>();
    public PettingServer(Map<UUID,Appearance> styles){this.styles=styles;}
    public void register(){LegacyNetwork.register(PetPayload.class,PetPayload.CODEC,p->clientReceiver.accept(p),this::receive);}

    public void receive(ServerPlayer s,PetPayload p){
        long now=s.f_8924_.m_129921_();UUID id=s.m_20148_();
        if(p.part()==-1){stop(s);return;}
        // The timestamp is stored even when a message is throttled, so with INTERVAL 2 a client
        // sending every tick gets through once: tick 10 is accepted, then 11 and 12 each fall 1
        // tick after the last.
        Long previous=received.put(id,now);if(previous!=null&&now-previous<PetRules.INTERVAL)return;
        ServerPlayer target=s.f_8924_.m_6846_().m_11259_(p.target());
        if(!valid(s,target,p)){stop(s);return;}
        // The actor field is replaced with the sender's UUID before it is stored and broadcast.
        PetPayload accepted=new PetPayload(id,p.target(),p.part(),p.x(),p.y(),p.z());active.put(id,new Touch(accepted,now));broadcast(s,accepted);
    }

    private boolean valid(ServerPlayer actor,ServerPlayer target,PetPayload p){
        if(!p.valid()||target==null||actor==target||actor.m_9236_()!=target.m_9236_()||!PetRules.usable(actor)||!PetRules.usable(target)||!actor.m_21205_().m_41619_()||target.m_20145_()||!LegacyNetwork.present(target.f_8906_.f_9742_))return false;
        Appearance style=styles.getOrDefault(target.m_20148_(),Appearance.NONE);if(!PetRules.withinShape(style,p.part(),p.x(),p.y(),p.z(),1))return false;
        // The point must lie within 1 block of the actor's shoulder and within 2.5 blocks (6.25
        // squared) of the position that also starts the clip below. It then counts only if a
        // block-collider clip to it hits nothing.
        Vec3 point=target.m_20182_().m_82520_(p.x(),p.y(),p.z());if(PetRules.shoulder(actor).m_82557_(point)>1.0*1.0||actor.m_146892_().m_82557_(point)>6.25)return false;
        return actor.m_9236_().m_45547_(new ClipContext(actor.m_146892_(),point,ClipContext.Block.COLLIDER,ClipContext.Fluid.NONE,actor)).m_6662_()==HitResult.Type.MISS;
    }

    public void tick(TickEvent.ServerTickEvent e){
        if(e.phase!=TickEvent.Phase.END)return;MinecraftServer server=ServerLifecycleHooks.getCurrentServer();if(server==null)return;
        // Iterates a copy because stop removes entries. Actors no longer in the player list are
        // dropped silently; the rest are stopped with a broadcast when expired or when validation
        // now fails, as it does for a missing target.
        for(var entry:new ArrayList<>(active.entrySet())){ServerPlayer actor=server.m_6846_().m_11259_(entry.getKey());Touch t=entry.getValue();ServerPlayer target=server.m_6846_().m_11259_(t.packet.target());if(actor==null)active.remove(entry.getKey());else if(server.m_129921_()-t.tick>PetRules.TIMEOUT||!valid(actor,target,t.packet))stop(actor);}
    }
    /**
     * Also drops the player's throttle record and stops every other actor who is touching the
     * leaving player.
     */
    public void logout(ServerPlayer p){stop(p);received.remove(p.m_20148_());for(var entry:new ArrayList<>(active.entrySet()))if(entry.getValue().packet.target().equals(p.m_20148_())){ServerPlayer actor=p.f_8924_.m_6846_().m_11259_(entry.getKey());if(actor!=null)stop(actor);}}
    /**
     * A broadcast is sent only if a touch was recorded, so repeated stops send nothing.
     */
    private void stop(ServerPlayer p){if(active.remove(p.m_20148_())!=null)broadcast(p,PetPayload.stop(p.m_20148_()));}
    /**
     * Stop messages go to every player with the channel; touch messages only to those in the
     * actor's level within 64 blocks (4096 squared).
     */
    private static void broadcast(ServerPlayer actor,PetPayload packet){for(ServerPlayer viewer:actor.f_8924_.m_6846_().m_11314_())if(LegacyNetwork.present(viewer.f_8906_.f_9742_)&&(packet.part()<0||viewer.m_9236_()==actor.m_9236_()&&viewer.m_20280_(actor)<64*64))LegacyNetwork.sendToPlayer(viewer,packet);}
    public void clear(){active.clear();received.clear();}
}
