/*
 * Relays each player's environment settings between players. On the server, an update arriving
 * within 5 of that player's last accepted time is dropped, and a player's first update also sends
 * back every stored profile of the others. The settings are then stored and sent, under the
 * sender's own id rather than the incoming one, to every listed player, the sender included.
 * Clients hand payloads to clientReceiver.
 */
package dev.quameto;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public final class EnvironmentNetwork {
    /**
     * Does nothing until it is assigned.
     */
    public static Consumer<EnvironmentPayload> clientReceiver = payload -> {};
    private final Map<UUID, EnvironmentSettings> profiles = new HashMap<>();
    private final Map<UUID, Long> ticks = new HashMap<>();

    /** Server handler, registered beside StylePayload in Quameto; packets without a server player are dropped. */
    public void receive(EnvironmentPayload incoming, IPayloadContext context) {
        if (!(context.player() instanceof ServerPlayer player)) return;
        var id = player.getUUID(); long now = player.level().getServer().getTickCount();
        Long last = ticks.get(id); if (last != null && now - last < 5) return;
        if (!profiles.containsKey(id)) profiles.forEach((other, settings) -> send(player, new EnvironmentPayload(other, settings)));
        profiles.put(id, incoming.settings()); ticks.put(id, now);
        var copy = new EnvironmentPayload(id, incoming.settings());
        for (var viewer : player.level().getServer().getPlayerList().getPlayers()) send(viewer, copy);
    }

    private static void send(ServerPlayer player, EnvironmentPayload payload) { if (player.connection.hasChannel(EnvironmentPayload.TYPE)) PacketDistributor.sendToPlayer(player, payload); }

    public void logout(UUID id) { profiles.remove(id); ticks.remove(id); }
    public void clear() { profiles.clear(); ticks.clear(); }
}
