// Stand-in for the host (Minecraft/NeoForge): only what quameto calls.
package net.minecraft.client;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.Set;
import java.util.UUID;
import java.util.function.BiConsumer;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * One game client with no window and no renderer: a screen stack, a font, keys that a run
 * presses, a level holding players, and a connection whose payloads it handles each tick.
 */
public class Minecraft {
    private record Inbound(String id, byte[] bytes) {}
    private static Minecraft instance;
    public final Font font = new Font();
    public final Options options = new Options();
    public final GameRenderer gameRenderer = new GameRenderer();
    private final Window window = new Window(427, 240);
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final DeltaTracker deltaTracker = new DeltaTracker();
    private final Queue<Inbound> inbound = new ArrayDeque<>();
    private ClientPacketListener connection;
    public LocalPlayer player;
    public ClientLevel level;
    public Screen screen;

    public Minecraft() { instance = this; }
    public static Minecraft getInstance() { return instance; }
    public Window getWindow() { return window; }
    public RenderBuffers renderBuffers() { return renderBuffers; }
    public EntityRenderDispatcher getEntityRenderDispatcher() { return entityRenderDispatcher; }
    public DeltaTracker getDeltaTracker() { return deltaTracker; }
    public ClientPacketListener getConnection() { return connection; }
    /** On a server connection the game never pauses. */
    public boolean isPaused() { return false; }
    public boolean isWindowActive() { return window.focused; }

    public void setScreen(Screen next) {
        if (screen != null) screen.removed();
        screen = next;
        if (next != null) next.init(window.getGuiScaledWidth(), window.getGuiScaledHeight());
    }
    /** Joins a server as the given player; what this client sends goes to toServer as a channel id and the payload's bytes. */
    public void join(UUID id, Set<String> serverChannels, BiConsumer<String, byte[]> toServer) {
        level = new ClientLevel();
        player = new LocalPlayer(level, id);
        level.players().add(player);
        connection = new ClientPacketListener(serverChannels, toServer);
    }
    public void disconnect() { setScreen(null); inbound.clear(); connection = null; level = null; player = null; }
    /** Bytes from the server; they are decoded and handled on the next tick. */
    public void receive(String id, byte[] bytes) { inbound.add(new Inbound(id, bytes)); }
    /** A key goes to the open screen, else to the key mappings bound to it; it stays held until released. */
    public void press(int key) {
        window.held.add(key);
        if (screen != null) screen.keyPressed(new KeyEvent(key, 0, 0)); else KeyMapping.click(InputConstants.Type.KEYSYM.getOrCreate(key));
        KeyMapping.set(InputConstants.Type.KEYSYM.getOrCreate(key), screen == null);
    }
    public void release(int key) { window.held.remove(key); KeyMapping.set(InputConstants.Type.KEYSYM.getOrCreate(key), false); }
    public void tick() {
        for (Inbound packet; connection != null && (packet = inbound.poll()) != null; ) PayloadRegistrar.handle(packet.id(), packet.bytes(), () -> player, true);
        if (screen != null) screen.tick();
        if (level != null) for (var each : level.players()) each.tick();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }
}
