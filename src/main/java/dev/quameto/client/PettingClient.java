/*
 * Holds the client's view of all petting touches. TOUCHES maps each acting player's UUID to a
 * Touch with target, part, a smoothed target-relative point, fade values and a TouchForce. Server
 * packets arrive through PettingServer.clientReceiver into receive and updateTouch. tick advances
 * clock and, while the key is held, aims a ray from the local player. It sends a payload every
 * second tick, updates a local prediction every tick, sends a stop on release, and ages every
 * touch until it fades out. response, earContact and armActive expose the state to rendering, and
 * the hand listeners cancel vanilla first-person hands while the local arm is active. init wires
 * the listeners; reset clears all static state.
 */
package dev.quameto.client;

import com.mojang.blaze3d.platform.InputConstants;

import dev.quameto.PetPayload;
import dev.quameto.PetRules;
import dev.quameto.PettingServer;
import dev.quameto.TouchForce;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RenderArmEvent;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.client.settings.KeyConflictContext;
import net.neoforged.neoforge.common.NeoForge;

import org.lwjgl.glfw.GLFW;

final class PettingClient {
    static final KeyMapping KEY = new KeyMapping(
            "key.quameto.pet",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_G,
            QuametoClient.CATEGORY);

    /**
     * One Touch per actor at a time; a new target or part replaces the entry instead of adding
     * another.
     */
    static final Map<UUID, Touch> TOUCHES = new HashMap<>();
    private static final TouchGeometry GEOMETRY = new TouchGeometry();
    /**
     * Counts ticks since reset and only advances in tick; Touch.updated stores values of it for
     * age checks.
     */
    private static long clock;
    /**
     * True once the local player has sent a payload since the last stop, which decides whether a
     * stop packet must be sent.
     */
    private static boolean sending;
    /**
     * Result of pick for the current tick, cleared at the start of every tick.
     */
    private static TouchGeometry.Hit aimed;

    /**
     * point, previous and goal are offsets from the target player's position. goal is the latest
     * received offset and point eases toward it each tick. wirePoint is kept only to compute the
     * delta for the next packet.
     */
    static final class Touch {
        UUID target;
        int part;
        long updated;
        Vec3 point = Vec3.ZERO, previous = Vec3.ZERO, goal = Vec3.ZERO, wirePoint = Vec3.ZERO;
        final TouchForce force = new TouchForce();
        float fade, oldFade;

        Touch(PetPayload p) {
            target = p.target(); part = p.part();
            wirePoint = new Vec3(p.x(), p.y(), p.z());
            goal = wirePoint; previous = wirePoint; point = wirePoint;
        }

        /**
         * Feeds TouchForce the movement since the previous packet, the ticks it took and an angle
         * of the target. That angle is yBodyRot for part 0, yHeadRot for other parts, and 0 when
         * the target is not loaded.
         */
        void receive(PetPayload p) {
            Vec3 incoming = new Vec3(p.x(), p.y(), p.z());
            Vec3 delta = incoming.subtract(wirePoint);
            // Clamped to at least 1, so two packets in the same tick never divide by a zero
            // interval.
            float dt = Math.max(1L, clock - updated);
            ClientLevel level = Minecraft.getInstance().level;
            Player entity = level == null ? null : level.getPlayerByUUID(target);
            force.stroke(delta.x, delta.y, delta.z, dt,
                    entity == null ? 0F : part == 0 ? entity.yBodyRot : entity.yHeadRot);
            wirePoint = incoming;
            goal = incoming;
            updated = clock;
        }
    }

    /**
     * Each render listener is registered twice: at HIGHEST without receiving canceled events, and
     * at LOWEST with receiveCanceled true. This way the hands are canceled again even if another
     * listener in between uncanceled them.
     */
    static void init() {
        PettingServer.clientReceiver = PettingClient::receive;
        NeoForge.EVENT_BUS.addListener(EventPriority.HIGHEST, false, RenderHandEvent.class, PettingClient::hand);
        NeoForge.EVENT_BUS.addListener(EventPriority.HIGHEST, false, RenderArmEvent.class, PettingClient::vanillaArm);
        NeoForge.EVENT_BUS.addListener(EventPriority.LOWEST, true, RenderHandEvent.class, PettingClient::hand);
        NeoForge.EVENT_BUS.addListener(EventPriority.LOWEST, true, RenderArmEvent.class, PettingClient::vanillaArm);
        NeoForge.EVENT_BUS.addListener(InputEvent.InteractionKeyMappingTriggered.class, PettingClient::interaction);
        NeoForge.EVENT_BUS.addListener(RenderLevelStageEvent.AfterEntities.class, PettingArm::render);
        NeoForge.EVENT_BUS.addListener(ClientTickEvent.Post.class, event -> tick());
    }

    static void reset() { TOUCHES.clear(); sending = false; aimed = null; clock = 0L; }

    /**
     * True only when a connection listener exists and it has the pet channel.
     */
    static boolean supported() {
        ClientPacketListener listener = Minecraft.getInstance().getConnection();
        return listener != null && listener.hasChannel(PetPayload.TYPE);
    }

    /**
     * Besides the key mapping's isDown, petting also needs no screen, isWindowActive, a usable
     * player and isEmpty true for the getMainHandItem stack.
     */
    static boolean held() {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null || minecraft.screen != null || !minecraft.isWindowActive()
                || !KEY.isDown() || !PetRules.usable(minecraft.player)
                || !minecraft.player.getMainHandItem().isEmpty()) return false;
        // Poll the physical key state directly
        InputConstants.Key key = KEY.getKey();
        long window = minecraft.getWindow().handle();
        if (key.getType() == InputConstants.Type.KEYSYM)
            return key.getValue() >= 0 && InputConstants.isKeyDown(minecraft.getWindow(), key.getValue());
        // A negative key code counts as not pressed for keyboard keys; mouse buttons pass their
        // code straight to GLFW.
        if (key.getType() == InputConstants.Type.MOUSE)
            return GLFW.glfwGetMouseButton(window, key.getValue()) == GLFW.GLFW_PRESS;
        // Key types other than KEYSYM and MOUSE are not polled and rely on the isDown check
        // above.
        return true;
    }

    /**
     * Handles both server packets and local stop packets built in tick.
     */
    static void receive(PetPayload p) {
        if (!p.valid()) return;
        if (p.part() < 0) {
            // Stop packet: mark the touch as stale so it fades out
            Touch current = TOUCHES.get(p.actor());
            // Setting updated nine ticks back makes clock - updated reach 10 on the next tick,
            // past the 8-tick window. The touch then loses 0.20 fade per tick, so from 1.0 it is
            // gone after 5 ticks.
            if (current != null) current.updated = clock - 9;
            return;
        }
        LocalPlayer local = Minecraft.getInstance().player;
        // The server's echo of the local player's own touch is ignored when the key is up. It is
        // also ignored when it matches the prediction tick is already sending, so it never
        // overrides that prediction.
        if (local != null && p.actor().equals(local.getUUID())) {
            if (!held()) return;
            Touch prediction = TOUCHES.get(p.actor());
            if (prediction != null && prediction.target.equals(p.target())
                    && prediction.part == p.part() && sending) return;
        }
        updateTouch(p);
    }

    /**
     * A new Touch resets smoothing and force whenever target or part changes. On such a fresh
     * touch, receive sees a zero delta because wirePoint already equals the incoming point.
     */
    private static void updateTouch(PetPayload p) {
        Touch touch = TOUCHES.get(p.actor());
        if (touch == null || !touch.target.equals(p.target()) || touch.part != p.part()) {
            touch = new Touch(p);
            TOUCHES.put(p.actor(), touch);
        }
        touch.receive(p);
    }

    static void tick() {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null || minecraft.level == null) return;
        clock++;
        aimed = null;
        boolean near = held();
        // Aims at the ticked position (partial 1) and only when the server channel is present.
        if (near && supported()) aimed = pick(1F);
        if (aimed != null) {
            // The hit is sent as an offset from the target's position, the same relative form
            // Touch stores.
            Vec3 local = aimed.point().subtract(aimed.player().position());
            PetPayload send = new PetPayload(minecraft.player.getUUID(), aimed.player().getUUID(), aimed.part(),
                    (float) local.x, (float) local.y, (float) local.z);
            // Packets go out only on even clock values, but the local prediction is updated on
            // every tick.
            if (clock % 2L == 0L) { ClientPacketDistributor.sendToServer(send); sending = true; }
            updateTouch(send);
        } else if (sending || TOUCHES.containsKey(minecraft.player.getUUID())) {
            if (sending && supported()) ClientPacketDistributor.sendToServer(PetPayload.stop(minecraft.player.getUUID()));
            sending = false;
            receive(PetPayload.stop(minecraft.player.getUUID()));
        }
        // Every 10 ticks while the key mapping is down, shows one status line. The checks run in
        // order: no channel, non-empty hand (isEmpty false), nothing aimed, then touching.
        if (KEY.isDown() && minecraft.screen == null && minecraft.isWindowActive() && clock % 10L == 0L)
            minecraft.player.displayClientMessage(Component.translatable(
                    !supported() ? "quameto.pet.unavailable" :
                    !minecraft.player.getMainHandItem().isEmpty() ? "quameto.pet.empty" :
                    aimed == null ? "quameto.pet.aim" : "quameto.pet.touch"), true);
        Iterator<Map.Entry<UUID, Touch>> iterator = TOUCHES.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, Touch> entry = iterator.next();
            Touch touch = entry.getValue();
            Player actor = minecraft.level.getPlayerByUUID(entry.getKey());
            Player target = minecraft.level.getPlayerByUUID(touch.target);
            // Touches whose actor or target left the level, became unusable, or whose target has
            // isInvisible set are dropped at once without fading.
            if (actor == null || target == null || !PetRules.usable(actor) || !PetRules.usable(target) || target.isInvisible()) {
                iterator.remove();
                continue;
            }
            // previous is saved before easing so the renderer can interpolate. point covers 65% of
            // the remaining gap each tick, e.g. 0 toward 1 gives 0.65, then 0.8775.
            touch.previous = touch.point;
            touch.point = touch.point.lerp(touch.goal, 0.65D);
            touch.oldFade = touch.fade;
            // A touch stays active for 8 ticks after its last update. Fade rises 0.25 per tick, so
            // 0 to 1 takes four ticks.
            boolean active = clock - touch.updated <= PetRules.TIMEOUT;
            touch.fade = Math.clamp(touch.fade + (active ? 0.25F : -0.20F), 0.0F, 1.0F);
            touch.force.tick();
            // Entries are removed only after they stop being active and fade has reached exactly
            // 0.
            if (!active && touch.fade == 0.0F) iterator.remove();
        }
    }

    /**
     * Casts a 2.5-long ray from getEyePosition along getViewVector, shortened to the first block hit. Among
     * other usable, non-isInvisible players with distanceToSqr at most 36, it keeps the nearest hit. That
     * hit must also lie within 0.85 of the local player's shoulder.
     */
    static TouchGeometry.Hit pick(float partial) {
        Minecraft minecraft = Minecraft.getInstance();
        LocalPlayer player = minecraft.player;
        Vec3 start = player.getEyePosition(partial);
        Vec3 end = start.add(player.getViewVector(partial).scale(2.5D));
        HitResult wall = minecraft.level.clip(new ClipContext(
                start, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
        if (wall.getType() != HitResult.Type.MISS) end = wall.getLocation();
        TouchGeometry.Hit best = null;
        for (AbstractClientPlayer candidate : minecraft.level.players()) {
            if (candidate == player || !PetRules.usable(candidate) || candidate.isInvisible()) continue;
            if (candidate.distanceToSqr(player) > 36.0D) continue;
            Touch current = TOUCHES.get(player.getUUID());
            // Slightly enlarge the target's shapes while already touching it
            float padding = current != null && current.target.equals(candidate.getUUID()) ? 0.045F : 0.0F;
            TouchGeometry.Hit hit = GEOMETRY.trace(candidate, start, end, partial, padding);
            if (hit != null && PetRules.shoulder(player).distanceToSqr(hit.point()) <= PetRules.REACH * PetRules.REACH
                    && (best == null || hit.distance() < best.distance())) best = hit;
        }
        return best;
    }

    /**
     * Sums every matching touch's angle weighted by its fade. Two touches at 0.5 each with full
     * fade give 1.0, which clamps to 0.75.
     */
    static float response(UUID target, int part, int axis) {
        float value = 0.0F;
        for (Touch touch : TOUCHES.values())
            if (touch.target.equals(target) && touch.part == part)
                value += touch.force.angle(part, axis) * touch.fade;
        return Math.clamp(value, -0.75F, 0.75F);
    }

    /**
     * Returns the strongest fade among touches on parts above 0 for this target, or 0 when there
     * are none.
     */
    static float earContact(UUID target) {
        float contact = 0.0F;
        for (Touch touch : TOUCHES.values())
            if (touch.target.equals(target) && touch.part > 0)
                contact = Math.max(contact, touch.fade);
        return contact;
    }

    /**
     * Taking the larger of fade and oldFade keeps the arm counted as active during the frames that
     * interpolate from a positive fade down to 0.
     */
    static boolean armActive(UUID id) {
        Touch touch = TOUCHES.get(id);
        return touch != null && Math.max(touch.fade, touch.oldFade) > 0.01F;
    }

    static boolean hideVanillaHands() {
        Minecraft minecraft = Minecraft.getInstance();
        LocalPlayer player = minecraft.player;
        return player != null && minecraft.screen == null && !player.isInvisible()
                && PetRules.usable(player) && armActive(player.getUUID());
    }

    private static void hand(RenderHandEvent event) {
        if (hideVanillaHands()) event.setCanceled(true);
    }

    private static void vanillaArm(RenderArmEvent event) {
        if (event.getPlayer() == Minecraft.getInstance().player && hideVanillaHands())
            event.setCanceled(true);
    }

    /**
     * While petting is possible, cancels the interaction key event and its hand swing so pressing
     * it does not also use or attack.
     */
    private static void interaction(InputEvent.InteractionKeyMappingTriggered event) {
        if (held() && supported()) {
            event.setCanceled(true);
            event.setSwingHand(false);
        }
    }
}
