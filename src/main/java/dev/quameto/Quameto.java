/*
 * Keeps on the server the latest appearance sent by each player and relays it. An accepted update
 * is broadcast to every online player, and a newly seen sender also receives all stored styles. A
 * leaving player's entry is dropped, and clients are sent Appearance.NONE for that player. Two
 * maps keyed by UUID hold the styles and the server tick of each player's last accepted update.
 */
package dev.quameto;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

import org.slf4j.LoggerFactory;

/** Server orchestration for cosmetic synchronisation. */
@Mod("quameto")
public final class Quameto {
    public static Consumer<StylePayload> clientReceiver = p -> {};
    private final Map<UUID, Appearance> styles = new HashMap<>();
    private final Map<UUID, Long> lastUpdate = new HashMap<>();
    private final EnvironmentNetwork environment = new EnvironmentNetwork();
    private final PettingServer petting = new PettingServer(styles);

    public Quameto(IEventBus bus) {
        bus.addListener(this::registerNetwork);
        NeoForge.EVENT_BUS.addListener(this::logout);
        NeoForge.EVENT_BUS.addListener(this::stopped);
        bus.addListener(petting::register);
        NeoForge.EVENT_BUS.addListener(petting::tick);
        NeoForge.EVENT_BUS.addListener(PlayerEvent.PlayerLoggedOutEvent.class, event -> { if (event.getEntity() instanceof ServerPlayer player) petting.logout(player); });
        NeoForge.EVENT_BUS.addListener(ServerStoppedEvent.class, event -> petting.clear());
    }

    private void registerNetwork(RegisterPayloadHandlersEvent event) {
        // The channel is optional, so players without it can still join; for that reason send
        // checks hasChannel before every packet.
        event.registrar("14").optional().playBidirectional(StylePayload.TYPE, StylePayload.CODEC, (payload, context) -> {
            // Only packets that arrive from a server player are handled.
            if (!(context.player() instanceof ServerPlayer sender)) return;
            UUID id = sender.getUUID();
            long now = sender.level().getServer().getTickCount();
            Long previous = lastUpdate.get(id);
            // Ignore updates arriving less than five ticks after the last accepted one.
            if (previous != null && now - previous < 5) return;
            // Checked before the put below, so the catch-up loop also includes the sender's own
            // new entry.
            boolean first = !styles.containsKey(id);
            lastUpdate.put(id, now);
            styles.put(id, payload.style());
            // Logging is turned on by the system property quameto.verifyNetworking.
            if (Boolean.getBoolean("quameto.verifyNetworking"))
                LoggerFactory.getLogger("Quameto").info("Sync server accepted {} hash={}", id, payload.style().hashCode());
            if (first) styles.forEach((other, style) -> send(sender, new StylePayload(other, style)));
            StylePayload accepted = new StylePayload(id, payload.style());
            for (ServerPlayer viewer : sender.level().getServer().getPlayerList().getPlayers()) send(viewer, accepted);
        }).playBidirectional(EnvironmentPayload.TYPE, EnvironmentPayload.CODEC, environment::receive);
    }

    private static void send(ServerPlayer player, StylePayload payload) {
        if (player.connection.hasChannel(StylePayload.TYPE))
            PacketDistributor.sendToPlayer(player, payload);
    }

    private void logout(PlayerEvent.PlayerLoggedOutEvent event) {
        UUID id = event.getEntity().getUUID();
        styles.remove(id);
        lastUpdate.remove(id);
        environment.logout(id);
        if (event.getEntity() instanceof ServerPlayer player)
            for (ServerPlayer viewer : player.level().getServer().getPlayerList().getPlayers())
                send(viewer, new StylePayload(id, Appearance.NONE));
    }

    private void stopped(ServerStoppedEvent event) {
        // Clearing lets a later server start in the same process begin without stale players.
        styles.clear();
        lastUpdate.clear();
        environment.clear();
    }
}
