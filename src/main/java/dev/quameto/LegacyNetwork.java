/*
 * Registers message types on one shared Forge SimpleChannel and dispatches each received message
 * on the main thread to a client or a server handler. Message ids come from a static counter in
 * call order, so both ends must register the same types in the same order. Sending to a player is
 * skipped when that player's connection lacks the channel.
 */
package dev.quameto;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class LegacyNetwork{
    private static final String VERSION="21-1";
    private static final SimpleChannel CHANNEL=NetworkRegistry.newSimpleChannel(new ResourceLocation("quameto","main"),()->VERSION,LegacyNetwork::compatible,LegacyNetwork::compatible);
    private static int next;
    /**
     * Besides an exact version match, peers reporting the channel as absent or vanilla are
     * accepted, so connections without the channel are not refused.
     */
    private static boolean compatible(String version){return VERSION.equals(version)||NetworkRegistry.ABSENT.equals(version)||NetworkRegistry.ACCEPTVANILLA.equals(version);}
    public static <T> void register(Class<T> type,LegacyCodec<FriendlyByteBuf,T> codec,Consumer<T> client,BiConsumer<ServerPlayer,T> server){
        CHANNEL.messageBuilder(type,next++).encoder((p,b)->codec.encode(b,p)).decoder(codec::decode).consumerMainThread((p,c)->{
            var ctx=c.get();
            // Server-bound messages that arrive without a sender are dropped; everything received
            // on the client goes to the client consumer.
            if(ctx.getDirection().getReceptionSide().isServer()){if(ctx.getSender()!=null)server.accept(ctx.getSender(),p);}else client.accept(p);
            ctx.setPacketHandled(true);
        }).add();
    }
    /**
     * A null connection counts as not having the channel.
     */
    public static boolean present(Connection connection){return connection!=null&&CHANNEL.isRemotePresent(connection);}
    public static void sendToServer(Object packet){CHANNEL.sendToServer(packet);}
    public static void sendToPlayer(ServerPlayer player,Object packet){if(present(player.f_8906_.f_9742_))CHANNEL.sendTo(packet,player.f_8906_.f_9742_,NetworkDirection.PLAY_TO_CLIENT);}
}
