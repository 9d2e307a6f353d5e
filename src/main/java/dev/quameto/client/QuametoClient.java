/*
 * Sets up the client side: key mapping, payload handler, cosmetics layers, render-state modifier,
 * client tick and first-person tail. It keeps the local appearance, an optional preview, remote
 * appearances by UUID and one Motion per UUID. The tick clears this state when the connection or
 * level changes, sends the local style to the server, and advances each present player's Motion.
 * Render-state extraction snapshots appearance and motion for third-person layers, and bakes the
 * first-person tail that is drawn after opaque features.
 */
package dev.quameto.client;

import com.google.common.reflect.TypeToken;
import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import dev.quameto.Appearance;
import dev.quameto.EnvironmentNetwork;
import dev.quameto.EnvironmentPayload;
import dev.quameto.EnvironmentSettings;
import dev.quameto.PetPayload;
import dev.quameto.PettingServer;
import dev.quameto.StylePayload;
import dev.quameto.Quameto;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.util.context.ContextKey;
import net.minecraft.world.entity.player.PlayerModelType;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ExtractLevelRenderStateEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.client.network.event.RegisterClientPayloadHandlersEvent;
import net.neoforged.neoforge.client.renderstate.RegisterRenderStateModifiersEvent;
import net.neoforged.neoforge.client.settings.KeyConflictContext;
import net.neoforged.neoforge.common.NeoForge;

import org.lwjgl.glfw.GLFW;
import org.slf4j.LoggerFactory;

@Mod(value = "quameto", dist = Dist.CLIENT)
public final class QuametoClient {
    /**
     * Per-avatar render data: the appearance and a Motion snapshot captured at extraction.
     */
    static final ContextKey<Captured> COSMETICS = new ContextKey<>(Identifier.fromNamespaceAndPath("quameto", "cosmetics"));
    /** First-person tail geometry baked during render-state extraction. */
    static final ContextKey<BakedGeometry> FIRST_PERSON = new ContextKey<>(Identifier.fromNamespaceAndPath("quameto", "first_person"));
    static final KeyMapping.Category CATEGORY = new KeyMapping.Category(Identifier.fromNamespaceAndPath("quameto", "wardrobe"));
    static final KeyMapping MENU = new KeyMapping("key.quameto.menu", KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_K, CATEGORY);
    /** The local player's appearance, loaded from the client config. */
    static Appearance local = ClientConfig.load();
    /**
     * When not null, appearance() returns this for the local player instead of local.
     */
    static Appearance preview;
    /** The local player's environment settings, loaded from EnvironmentConfig and sent with the style. */
    static EnvironmentSettings localEnvironment = EnvironmentConfig.load();
    /**
     * The latest style received for each remote player, replaced by each new payload.
     */
    private static final Map<UUID, Appearance> REMOTE = new HashMap<>();
    private static final Map<UUID, Motion> MOTION = new HashMap<>();
    /** The latest environment settings received for each remote player. */
    private static final Map<UUID, EnvironmentSettings> ENVIRONMENT = new HashMap<>();
    private static ClientLevel lastLevel;
    /**
     * Compared by identity to detect a new connection.
     */
    private static Object lastConnection;
    private static int joinTicks;
    private static boolean sent;
    /**
     * -1 means no send is pending; otherwise it counts ticks down to a send.
     */
    private static int pendingSend = -1;
    private CosmeticsLayer firstPersonLayer;

    public QuametoClient(IEventBus bus) {
        bus.addListener(this::keys);
        bus.addListener(this::clientPayloads);
        bus.addListener(this::layers);
        bus.addListener(this::renderStates);
        NeoForge.EVENT_BUS.addListener(this::tick);
        NeoForge.EVENT_BUS.addListener(this::firstPersonTail);
        NeoForge.EVENT_BUS.addListener(this::extractFirstPerson);
        // Keeps only the newest style per UUID; logging happens only when the
        // quameto.verifyNetworking system property is true.
        Quameto.clientReceiver = payload -> {
            REMOTE.put(payload.player(), payload.style());
            if (Boolean.getBoolean("quameto.verifyNetworking"))
                LoggerFactory.getLogger("Quameto").info("Sync client received {} hash={}",
                        payload.player(), payload.style().hashCode());
        };
        PettingClient.init();
        EnvironmentNetwork.clientReceiver = payload -> ENVIRONMENT.put(payload.player(), payload.settings());
    }

    private void clientPayloads(RegisterClientPayloadHandlersEvent event) {
        // Incoming style payloads go through Quameto.clientReceiver.
        event.register(StylePayload.TYPE, (payload, context) -> Quameto.clientReceiver.accept(payload));
        // Environment payloads go through EnvironmentNetwork.clientReceiver into ENVIRONMENT.
        event.register(EnvironmentPayload.TYPE, (payload, context) -> EnvironmentNetwork.clientReceiver.accept(payload));
        // Pet payloads go through PettingServer.clientReceiver, which PettingClient.init points at PettingClient.receive.
        event.register(PetPayload.TYPE, (payload, context) -> PettingServer.clientReceiver.accept(payload));
    }

    private void keys(RegisterKeyMappingsEvent event) {
        event.registerCategory(CATEGORY);
        event.register(MENU);
        event.register(PettingClient.KEY);
    }

    private void layers(EntityRenderersEvent.AddLayers event) {
        // Cleared each time so a layer from an earlier registration is not kept.
        firstPersonLayer = null;
        for (PlayerModelType skin : event.getSkins()) {
            AvatarRenderer<AbstractClientPlayer> renderer = event.getPlayerRenderer(skin);
            if (renderer != null) {
                CosmeticsLayer layer = new CosmeticsLayer(renderer);
                renderer.addLayer(layer);
                // The first layer added also draws the first-person tail.
                if (firstPersonLayer == null) firstPersonLayer = layer;
            }
        }
    }
    private void renderStates(RegisterRenderStateModifiersEvent event) {
        // Non-player avatars get null. Passing preview != null makes the snapshot leave out
        // collision state while a preview is active.
        event.registerEntityModifier(new TypeToken<AvatarRenderer<?>>() {}, (avatar, state) -> state.setRenderData(COSMETICS,
                avatar instanceof AbstractClientPlayer player ? new Captured(appearance(player), motion(player).snapshot(preview != null)) : null));
    }

    private void firstPersonTail(RenderLevelStageEvent.AfterOpaqueFeatures event) {
        // Null on frames where extraction skipped the bake.
        BakedGeometry mesh = event.getLevelRenderState().getRenderData(FIRST_PERSON);
        if (mesh != null) mesh.draw(event.getPoseStack(), Minecraft.getInstance().renderBuffers().bufferSource());
    }

    /** Bakes the local player's tail for drawing in first person. */
    private void extractFirstPerson(ExtractLevelRenderStateEvent event) {
        // Cleared every frame, so a mesh from an earlier frame is never drawn when the checks
        // below fail.
        event.getRenderState().setRenderData(FIRST_PERSON, null);
        if (firstPersonLayer == null) return;
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        if (player == null || mc.level == null || mc.screen != null
                || !mc.options.getCameraType().isFirstPerson()
                || event.getCamera().entity() != player || player.isSpectator()
                || player.isInvisible() || player.isSleeping() || player.isFallFlying()
                || player.isVisuallySwimming() || local.firstPersonTail() == 0 || local.tail() == 0) return;
        float partial = event.getDeltaTracker().getGameTimeDeltaPartialTick(false);
        Vec3 camera = event.getCamera().position();
        PoseStack pose = new PoseStack();
        BakedGeometry buffers = new BakedGeometry();
        pose.pushPose();
        try {
            // Interpolates the player's position with the partial tick and places it relative to
            // the camera.
            pose.translate(Mth.lerp(partial, player.xo, player.getX()) - camera.x,
                    Mth.lerp(partial, player.yo, player.getY()) - camera.y,
                    Mth.lerp(partial, player.zo, player.getZ()) - camera.z);
            if (player.isCrouching()) pose.translate(0, -player.getScale() * 0.125F, 0);
            pose.mulPose(Axis.YP.rotationDegrees(
                    180 - Mth.rotLerp(partial, player.yBodyRotO, player.yBodyRot)));
            // Player scale times the 0.9375 model scale, flipped like the avatar renderer.
            float scale = player.getScale() * 0.9375F;
            pose.scale(-scale, -scale, scale);
            pose.translate(0, -1.501, 0);
            if (player.isCrouching()) {
                pose.translate(0, 0.2F, 0);
                pose.mulPose(Axis.XP.rotation(0.5F));
            }
            firstPersonLayer.renderTail(pose, buffers,
                    mc.getEntityRenderDispatcher().getPackedLightCoords(player, partial),
                    local, motion(player), partial, true, 3);
        } finally {
            // Pops the pose even if renderTail throws.
            pose.popPose();
        }
        // Set only after the bake completes.
        event.getRenderState().setRenderData(FIRST_PERSON, buffers);
    }

    /** Whether the server has the style channel. */
    static boolean synchronizedServer() {
        ClientPacketListener connection = Minecraft.getInstance().getConnection();
        return connection != null && connection.hasChannel(StylePayload.TYPE);
    }

    static void send() { pendingSend = 6; }  // send after 6 ticks; repeated calls restart the delay
    private static void sendNow() {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player != null && synchronizedServer()) {
            ClientPacketDistributor.sendToServer(new StylePayload(minecraft.player.getUUID(), local));
            ClientPacketDistributor.sendToServer(new EnvironmentPayload(minecraft.player.getUUID(), localEnvironment));
        }
    }

    /**
     * The local player gets preview or local; any other player gets the stored style, or
     * Appearance.NONE if none arrived.
     */
    static Appearance appearance(AbstractClientPlayer player) {
        LocalPlayer local = Minecraft.getInstance().player;
        return local != null && player.getUUID().equals(local.getUUID()) ? (preview != null ? preview : QuametoClient.local)
                : REMOTE.getOrDefault(player.getUUID(), Appearance.NONE);
    }

    /** The local player gets localEnvironment; any other player the received settings, or the defaults. */
    static EnvironmentSettings environment(AbstractClientPlayer player) {
        LocalPlayer local = Minecraft.getInstance().player;
        return local != null && player.getUUID().equals(local.getUUID()) ? localEnvironment : ENVIRONMENT.getOrDefault(player.getUUID(), EnvironmentSettings.DEFAULT);
    }

    /**
     * Created lazily and kept until the tick prunes or clears it.
     */
    static Motion motion(AbstractClientPlayer player) { return MOTION.computeIfAbsent(player.getUUID(), ignored -> new Motion()); }

    private void tick(ClientTickEvent.Post event) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.getConnection() != lastConnection) {
            // A new connection drops all per-player state and restarts the join send.
            lastConnection = minecraft.getConnection(); REMOTE.clear(); ENVIRONMENT.clear(); MOTION.clear(); joinTicks = 0; sent = false; pendingSend = -1; preview = null;
        }
        // A level change keeps remote styles but drops motions.
        if (minecraft.level != lastLevel) { lastLevel = minecraft.level; MOTION.clear(); }
        if (minecraft.level == null || minecraft.player == null) return;
        if (!sent && ++joinTicks >= 20) { sendNow(); sent = true; }   // first send 20 ticks after joining
        // After send() sets 6, six ticks with a level and player bring the count to 0 and trigger
        // one send.
        if (pendingSend >= 0 && --pendingSend == 0) { sendNow(); pendingSend = -1; }
        // While paused the motions are not advanced.
        if (!minecraft.isPaused()) {
            HashSet<UUID> live = new HashSet<>();
            for (AbstractClientPlayer player : minecraft.level.players()) {
                live.add(player.getUUID());
                motion(player).tick(player);
            }
            // Drops motions for players no longer in the level.
            MOTION.keySet().retainAll(live);
        }
        while (MENU.consumeClick()) if (minecraft.screen == null) minecraft.setScreen(new WardrobeScreen());
    }

    /**
     * Appearance and motion snapshot stored under COSMETICS.
     */
    record Captured(Appearance style, Motion motion) {}
}
