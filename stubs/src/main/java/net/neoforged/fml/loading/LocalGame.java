// Stand-in for the host (NeoForge's loader and the game's launch): not the real loader.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.BiConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.network.event.RegisterClientPayloadHandlersEvent;
import net.neoforged.neoforge.client.renderstate.RegisterRenderStateModifiersEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * One game, a dedicated server or a client, in a class loader of its own as a separate process
 * would be: the loader constructs the named @Mod classes meant for that side with a mod event bus
 * and posts the registration events. A server connects clients in memory, each side's payload
 * bytes going to the other's queue, and each client sees the others' players. Calls into a game
 * pass JDK types only.
 */
public final class LocalGame {
    private static IEventBus modBus;
    private static MinecraftServer server;
    private static Minecraft client;
    private static final Map<UUID, ServerPlayer> PLAYERS = new LinkedHashMap<>();

    private final ClassLoader loader;
    private final Map<LocalGame, UUID> clients = new LinkedHashMap<>();
    private UUID id;

    private LocalGame(boolean isClient, Path config, String... mods) {
        ClassLoader source = LocalGame.class.getClassLoader();
        loader = new ClassLoader("game", ClassLoader.getPlatformClassLoader()) {
            @Override protected Class<?> findClass(String name) throws ClassNotFoundException {
                try (InputStream in = source.getResourceAsStream(name.replace('.', '/') + ".class")) {
                    if (in == null) throw new ClassNotFoundException(name);
                    byte[] bytes = in.readAllBytes();
                    return defineClass(name, bytes, 0, bytes.length);
                } catch (IOException e) { throw new ClassNotFoundException(name, e); }
            }
            @Override protected URL findResource(String name) { return source.getResource(name); }
            @Override protected Enumeration<URL> findResources(String name) throws IOException { return source.getResources(name); }
        };
        inside("boot", isClient, config.toString(), mods);
    }
    /** A dedicated server with its config under config. */
    public static LocalGame server(Path config, String... mods) { return new LocalGame(false, config, mods); }
    /** A client with its config under config. */
    public static LocalGame client(Path config, String... mods) { return new LocalGame(true, config, mods); }

    /** Runs the static method of owner as this game's loader has it; arguments and result are JDK types. */
    public Object call(Class<?> owner, String method, Object... args) {
        try {
            for (Method each : loader.loadClass(owner.getName()).getDeclaredMethods())
                if (each.getName().equals(method) && each.getParameterCount() == args.length) { each.setAccessible(true); return each.invoke(null, args); }
            throw new NoSuchMethodException(owner.getName() + "." + method);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException runtime) throw runtime;
            if (e.getCause() instanceof Error error) throw error;
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) { throw new IllegalStateException(e); }
    }
    private Object inside(String method, Object... args) { return call(LocalGame.class, method, args); }

    /** This server takes a client as the player id; the players already here and the new one see each other. */
    @SuppressWarnings("unchecked")
    public void connect(LocalGame game, UUID player) {
        BiConsumer<String, byte[]>[] toClient = new BiConsumer[1];
        var toServer = (BiConsumer<String, byte[]>) inside("accept", player, game.inside("channels"), (BiConsumer<String, byte[]>) (channel, bytes) -> toClient[0].accept(channel, bytes));
        toClient[0] = (BiConsumer<String, byte[]>) game.inside("join", player, inside("channels"), toServer);
        game.id = player;
        clients.forEach((other, otherId) -> { other.inside("see", player, true); game.inside("see", otherId, true); });
        clients.put(game, player);
    }
    /** A client leaves: the server logs it out and the others no longer see its player. */
    public void disconnect(LocalGame game) {
        UUID player = clients.remove(game);
        inside("leave", player);
        game.inside("leave", player);
        clients.keySet().forEach(other -> other.inside("see", player, false));
    }
    /** One tick of the server, then of each connected client. */
    public void tick() { inside("tickGame"); clients.keySet().forEach(each -> each.inside("tickGame")); }
    public void tick(int ticks) { for (int i = 0; i < ticks; i++) tick(); }
    public void stop() { clients.keySet().forEach(each -> each.inside("leave", each.id)); clients.clear(); inside("stopGame"); }

    private static void boot(boolean isClient, String config, String[] mods) throws ReflectiveOperationException {
        FMLPaths.configDir = Path.of(config);
        modBus = BusBuilder.builder().build();
        Dist side = isClient ? Dist.CLIENT : Dist.DEDICATED_SERVER;
        if (isClient) client = new Minecraft(); else server = new MinecraftServer();
        for (String mod : mods) {
            Class<?> type = Class.forName(mod);
            if (List.of(type.getAnnotation(Mod.class).dist()).contains(side)) type.getConstructor(IEventBus.class).newInstance(modBus);
        }
        modBus.post(new RegisterPayloadHandlersEvent());
        if (!isClient) return;
        modBus.post(new RegisterClientPayloadHandlersEvent());
        modBus.post(new RegisterKeyMappingsEvent());
        modBus.post(new EntityRenderersEvent.AddLayers());
        modBus.post(new RegisterRenderStateModifiersEvent());
    }
    private static Set<String> channels() { return PayloadRegistrar.channels(); }
    private static BiConsumer<String, byte[]> accept(UUID player, Set<String> channels, BiConsumer<String, byte[]> toClient) {
        ServerPlayer joined = server.connect(player, channels, toClient);
        PLAYERS.put(player, joined);
        return (channel, bytes) -> server.receive(joined, channel, bytes);
    }
    private static BiConsumer<String, byte[]> join(UUID player, Set<String> channels, BiConsumer<String, byte[]> toServer) {
        client.join(player, channels, toServer);
        return client::receive;
    }
    private static void see(UUID player, boolean present) {
        if (present) client.level.players().add(new AbstractClientPlayer(client.level, player));
        else client.level.players().removeIf(each -> each.getUUID().equals(player));
    }
    private static void leave(UUID player) { if (server != null) server.disconnect(PLAYERS.remove(player)); else client.disconnect(); }
    private static void tickGame() { if (server != null) server.tick(); else client.tick(); }
    private static void stopGame() { server.stop(); PLAYERS.clear(); }
}
