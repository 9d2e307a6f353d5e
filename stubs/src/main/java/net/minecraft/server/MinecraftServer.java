// Stand-in for the host (Minecraft/NeoForge): only what quameto calls.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.Set;
import java.util.UUID;
import java.util.function.BiConsumer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.players.PlayerList;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/** A server with one level and no world simulation: it takes players, handles their payloads each tick and posts the server events. */
public class MinecraftServer {
    private record Inbound(ServerPlayer player, String id, byte[] bytes) {}
    private final PlayerList players = new PlayerList();
    private final Queue<Inbound> inbound = new ArrayDeque<>();
    public final ServerLevel level = new ServerLevel(this);
    private int tickCount;

    public PlayerList getPlayerList() { return players; }
    public int getTickCount() { return tickCount; }
    /** A player joins; what the server sends it goes to toClient as a channel id and the payload's bytes. */
    public ServerPlayer connect(UUID id, Set<String> clientChannels, BiConsumer<String, byte[]> toClient) {
        ServerPlayer player = new ServerPlayer(level, id, new ServerGamePacketListenerImpl(clientChannels, toClient));
        players.getPlayers().add(player);
        return player;
    }
    /** Bytes from a player's client; they are decoded and handled on the next tick. */
    public void receive(ServerPlayer player, String id, byte[] bytes) { inbound.add(new Inbound(player, id, bytes)); }
    public void disconnect(ServerPlayer player) {
        inbound.removeIf(packet -> packet.player() == player);
        players.getPlayers().remove(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
    }
    public void tick() {
        tickCount++;
        for (Inbound packet; (packet = inbound.poll()) != null; ) { ServerPlayer sender = packet.player(); PayloadRegistrar.handle(packet.id(), packet.bytes(), () -> sender, false); }
        for (ServerPlayer player : players.getPlayers()) player.tick();
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
    }
    public void stop() {
        for (ServerPlayer player : players.getPlayers().toArray(ServerPlayer[]::new)) disconnect(player);
        NeoForge.EVENT_BUS.post(new ServerStoppedEvent(this));
    }
}
