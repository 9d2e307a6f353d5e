// Stand-in for the host (Minecraft/NeoForge): only what quameto calls.
package net.minecraft.client;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.Set;
import java.util.UUID;
import java.util.function.BiConsumer;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.state.LevelRenderState;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.ExtractLevelRenderStateEvent;
import net.neoforged.neoforge.client.event.RenderArmEvent;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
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
    /** What the last frame drew: the screen's drawing calls, and how many first-person hands were left in. */
    public GuiGraphicsExtractor lastGui;
    public int handsDrawn;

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
    /**
     * One frame: the level stages are extracted, each player seen (all but the local one in first
     * person) is taken through its renderer and the registered modifiers and submitted through the
     * layers, the stages after opaque features and entities run, then the hands and the screen.
     */
    public SubmitNodeCollector render(float partialTick) {
        deltaTracker.partialTick = partialTick;
        SubmitNodeCollector collector = new SubmitNodeCollector();
        LevelRenderState state = new LevelRenderState();
        var camera = gameRenderer.getMainCamera().position();
        NeoForge.EVENT_BUS.post(new ExtractLevelRenderStateEvent(state, gameRenderer.getMainCamera(), deltaTracker));
        for (var each : level.players()) {
            if (each == player && options.getCameraType().isFirstPerson()) continue;
            var renderer = entityRenderDispatcher.getRenderer(each);
            var avatar = renderer.createRenderState(each, partialTick);
            PoseStack pose = new PoseStack();
            pose.translate(avatar.x - camera.x, avatar.y - camera.y, avatar.z - camera.z);
            renderer.submit(avatar, pose, collector, entityRenderDispatcher.getPackedLightCoords(each, partialTick));
        }
        NeoForge.EVENT_BUS.post(new RenderLevelStageEvent.AfterOpaqueFeatures(state, new PoseStack()));
        NeoForge.EVENT_BUS.post(new RenderLevelStageEvent.AfterEntities(state, new PoseStack()));
        handsDrawn = 0;
        if (options.getCameraType().isFirstPerson()) for (int hand = 0; hand < 2; hand++)
            if (!NeoForge.EVENT_BUS.post(new RenderHandEvent()).isCanceled() && !NeoForge.EVENT_BUS.post(new RenderArmEvent(player)).isCanceled()) handsDrawn++;
        renderBuffers.bufferSource().endBatch();
        lastGui = null;
        if (screen != null) screen.extractRenderState(lastGui = new GuiGraphicsExtractor(), 0, 0, partialTick);
        return collector;
    }
}
