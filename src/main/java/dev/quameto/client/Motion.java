/*
 * Drives the client-side visual springs for one player's tail, ears, fur and pendant, advanced
 * once per client tick from how the player moved since the previous tick. Each tick turns the
 * world-space movement into body-relative forward and side motion and accelerations, and these
 * become spring targets. Later springs read earlier springs' samples from the same tick, so the
 * order of the ticks matters. snapshot copies the spring state for rendering, and updateCollision
 * builds the tail root pose and segment geometry and hands them to TailCollision.
 */
package dev.quameto.client;

import dev.quameto.Appearance;
import dev.quameto.CollisionActivity;
import dev.quameto.EnvironmentMotion;
import dev.quameto.LegColliders;
import dev.quameto.PoseSettings;
import dev.quameto.Spring;
import dev.quameto.StyleShapes;
import dev.quameto.TailCollision;
import dev.quameto.TailFollow;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/** Client-only visual springs for one player. */
final class Motion {
    private final TailFollow follow = new TailFollow();
    final TailCollision collision = new TailCollision();
    final Spring yaw = new Spring(), pitch = new Spring(), ears = new Spring(),
            furSway = new Spring(48F, 8F, 1.2F), furLift = new Spring(45F, 8F, 1.2F),
            leftTwitch = new Spring(), rightTwitch = new Spring(), leftFold = new Spring(48F, 8F, 1.4F),
            rightFold = new Spring(52F, 8.5F, 1.4F), pendant = new Spring(65F, 5.5F, 1.2F),
            tailBase = new Spring(80F, 12F, 1.4F), earSpread = new Spring(65F, 11F, 3.9F),
            earPitch = new Spring(65F, 11F, 1.7F);
    /**
     * One spring per tail segment, index 0 at the root; snapshot and the tick loop hard-code
     * eight, so the count must stay 8.
     */
    final Spring[] tailBend = springs(8), tailSide = springs(8), followBend = springs(8), followSide = springs(8);
    /** Crouch, water and wetness offsets, ticked from QuametoClient.environment(player); CosmeticsLayer and TouchGeometry read them. */
    final EnvironmentMotion environment = new EnvironmentMotion();
    /** Per ear side (0 left, 1 right): pitch and roll pushed by petting touches (PettingClient.response). */
    final Spring[] petEar = {new Spring(), new Spring()}, petEarRoll = {new Spring(), new Spring()};
    /** Bend and side pushed by petting touches on the tail (part 0), weighted along the joints by TouchForce.jointWeight. */
    final Spring petTail = new Spring(), petTailSide = new Spring();
    /** When the player was last seen, for tail work and (expensive frames) ear work; TouchGeometry marks it. */
    final CollisionActivity activity = new CollisionActivity();
    void visible(AbstractClientPlayer player, boolean expensive) { activity.visible(player.tickCount, expensive); }
    private static Spring[] springs(int count) {
        Spring[] result = new Spring[count];
        // Later segments get smaller first and second constants: index 0 gives (90, 12, 1.2),
        // index 7 gives (41, 7.8, 1.2).
        for (int index = 0; index < count; index++) result[index] = new Spring(90 - index * 7, 12F - index * 0.6F, 1.2F);
        return result;
    }
    /**
     * Values from the previous tick, against which this tick's deltas and accelerations are
     * measured.
     */
    private double x, y, z, previousDy, previousForward, previousSide;
    private float bodyYaw, smoothYaw, smoothPitch;
    private boolean initialized;

    /**
     * Routes every non-tail spring through the style's stiffness and damping.
     */
    private static void tick(Spring spring, float target, Appearance style) {
        spring.tick(target, style.stiffness(), style.damping());
    }
    /** Tail springs use the damped update. */
    private static void tickTail(Spring spring, float target, Appearance style) {
        spring.tickDamped(target, style.stiffness(), style.damping());
    }

    /**
     * The follow helper is not copied, so the snapshot's own starts fresh. With preview set,
     * collision is not copied either, and the snapshot keeps a new TailCollision.
     */
    Motion snapshot(boolean preview) {
        Motion result = new Motion();
        result.yaw.copyFrom(yaw); result.pitch.copyFrom(pitch); result.ears.copyFrom(ears);
        result.furSway.copyFrom(furSway); result.furLift.copyFrom(furLift);
        result.leftTwitch.copyFrom(leftTwitch); result.rightTwitch.copyFrom(rightTwitch);
        result.leftFold.copyFrom(leftFold); result.rightFold.copyFrom(rightFold);
        result.pendant.copyFrom(pendant); result.tailBase.copyFrom(tailBase); result.earSpread.copyFrom(earSpread); result.earPitch.copyFrom(earPitch);
        for (int index = 0; index < 8; index++) {
            result.tailBend[index].copyFrom(tailBend[index]); result.tailSide[index].copyFrom(tailSide[index]);
            result.followBend[index].copyFrom(followBend[index]); result.followSide[index].copyFrom(followSide[index]);
        }
        for (int side = 0; side < 2; side++) { result.petEar[side].copyFrom(petEar[side]); result.petEarRoll[side].copyFrom(petEarRoll[side]); }
        result.petTail.copyFrom(petTail); result.petTailSide.copyFrom(petTailSide); result.environment.copyFrom(environment);
        if (!preview) result.collision.copyFrom(collision);
        return result;
    }

    void tick(AbstractClientPlayer player) {
        Appearance style = QuametoClient.appearance(player);
        // Seeds the history on the first tick, so the first delta is zero rather than the distance
        // from the world origin.
        if (!initialized) { x = player.getX(); y = player.getY(); z = player.getZ(); bodyYaw = player.yBodyRot; initialized = true; }
        double dx = player.getX() - x, dy = player.getY() - y, dz = player.getZ() - z;
        float yawDelta = Mth.wrapDegrees(player.yBodyRot - bodyYaw);
        // A move of more than 2 blocks in one tick (squared length over 4, e.g. dx=2, dz=1 gives
        // 5) is treated as a jump: the deltas, history and smoothing are zeroed, and collision and
        // follow are reset so the springs get no kick.
        if (dx * dx + dy * dy + dz * dz > 4.0) { dx = dy = dz = previousSide = previousForward = previousDy = smoothPitch = smoothYaw = yawDelta = 0; collision.reset(); follow.reset(); }
        double radians = Math.toRadians(player.yBodyRot);
        // Rotates the world delta into the body frame: at body yaw 0, forward=dz and side=dx; at
        // 90, forward=-dx and side=dz.
        double forward = dz * Math.cos(radians) - dx * Math.sin(radians);
        double side = dx * Math.cos(radians) + dz * Math.sin(radians);
        // Acceleration is the change in per-tick motion times 3, clamped to ±0.8: a forward change
        // of 0.2 gives 0.6, and 0.4 gives 1.2, clamped to 0.8.
        float forwardAccel = (float) Math.clamp((forward - previousForward) * 3.0, -0.8, 0.8);
        float sideAccel = (float) Math.clamp((side - previousSide) * 3.0, -0.8, 0.8);
        // Swaying is cut to 0.35 while gliding or in water.
        float sway = player.isFallFlying() || player.isInWater() ? 0.35F : 1F;
        // Reaches 1 at a quarter block per tick of horizontal movement.
        float horizontalSpeed = (float) Math.min(1, Math.sqrt(dx * dx + dz * dz) * 4.0);
        float verticalAccel = (float) Math.clamp((dy - previousDy) * 1.7, -0.8, 0.8);
        environment.tick(player.isCrouching(), player.isInWater(), player.isVisuallySwimming(), horizontalSpeed, player.tickCount, QuametoClient.environment(player));
        // The walk wave follows the walk animation and is scaled by speed, so it is zero when
        // standing still.
        float walk = Mth.sin(player.walkAnimation.position() * 0.8F) * horizontalSpeed * style.sway();
        yawDelta *= style.inertia(); forwardAccel *= style.inertia(); sideAccel *= style.inertia(); verticalAccel *= style.inertia();
        float baseYaw = -yawDelta * 0.012F - (float) side * 0.45F - sideAccel * 0.3F + walk * 0.08F * sway;
        float basePitch = (float) -dy * 0.4F + forwardAccel * 0.4F - verticalAccel * 0.3F - (float) forward * 0.09F;
        // Each tick moves 30% of the way toward the clamped target: from 0 toward 0.55 gives
        // 0.165, then 0.2805.
        smoothYaw += (Math.clamp(baseYaw, -0.55F, 0.55F) - smoothYaw) * 0.3F;
        smoothPitch += (Math.clamp(basePitch, -0.45F, 0.45F) - smoothPitch) * 0.3F;
        tickTail(yaw, smoothYaw, style); tickTail(pitch, smoothPitch, style);
        tick(ears, verticalAccel * 0.75F + walk * 0.08F - forwardAccel * 0.35F - horizontalSpeed * 0.1F, style);
        // Reads yaw and pitch after they were ticked above, so fur lags the tail base by no more
        // than this tick.
        tick(furSway, yaw.sample(1) * 0.75F - yawDelta * 0.012F + walk * 0.12F, style);
        tick(furLift, pitch.sample(1) * 0.65F + verticalAccel * 0.45F + horizontalSpeed * 0.2F, style);

        // The base interval of 130 to 239 ticks comes from the UUID hash. It is divided by the
        // twitch rate, floored at 0.1 to keep the divisor positive, and is never below 40. Hash
        // part 20 at rate 1 gives 150, and at rate 5 gives 30, raised to 40.
        int interval = Math.max(40, Math.round((130 + Math.floorMod(player.getUUID().hashCode(), 110)) / Math.max(0.1F, style.twitchRate())));
        // Offsets each player's phase by the hash, giving a tick position in [0, interval).
        int tick = Math.floorMod(player.tickCount + Math.floorMod(player.getUUID().hashCode(), interval), interval);
        int pulse = player.tickCount / interval;
        // A half sine over the first four ticks of each interval, scaled by 0.85 and the strength:
        // ticks 1, 2 and 3 give 0.6, 0.85 and 0.6. It is zero when the rate is not positive.
        float twitch = style.twitchRate() > 0 && tick < 4 ? Mth.sin(tick * (float) Math.PI / 4) * 0.85F * style.twitchStrength() : 0;
        // Pulses alternate left and right by parity; when (pulse + hash) mod 4 is 0, both ears
        // twitch, the right one at 0.85 of the amplitude.
        boolean both = Math.floorMod(pulse + player.getUUID().hashCode(), 4) == 0;
        tick(leftTwitch, both || (pulse & 1) == 0 ? twitch : 0, style);
        tick(rightTwitch, both || (pulse & 1) != 0 ? twitch * 0.85F : 0, style);
        tickTail(tailBase, PoseSettings.tailBase(style) + pitch.sample(1) * 0.3F * style.physics() * style.tailPhysics(), style);
        tick(earSpread, PoseSettings.earSpread(style.earPose(), style.ears()) + style.earAngle(), style);
        tick(earPitch, PoseSettings.earPitch(style.earPose(), style.ears()), style);
        int segments = PoseSettings.segments(style.tail());
        float tailPhysics = style.physics() * style.tailPhysics();
        // With tail physics off, the tailBase spring is bypassed and the rest pose is used
        // directly.
        float psychicBase = tailPhysics == 0 ? PoseSettings.tailBase(style) : tailBase.sample(1);
        follow.tick((float) Math.toRadians(player.yBodyRot) + yaw.sample(1) * tailPhysics * 0.4F, psychicBase, style.tailLag(), segments);
        // Idle mode 2 uses a faster and larger wave (0.24, 0.22) than any other nonzero mode
        // (0.07, 0.09); mode 0 gives no idle gain.
        float idleAge = (player.tickCount + Math.floorMod(player.getUUID().hashCode(), 170)) * style.tailIdleSpeed() * (style.tailIdle() == 2 ? 0.24F : 0.07F);
        float idleGain = style.tailIdle() == 0 ? 0 : style.tailIdleStrength() * (style.tailIdle() == 2 ? 0.22F : 0.09F);
        // The tail's lever on bending is its length times its scale, kept within 0.75 to 1.4.
        float tailLever = Math.clamp(style.tailLength() * style.tailScale(), 0.75F, 1.4F);
        // Runs from tip to root, so each segment reads its parent before the parent is ticked this
        // tick, which adds one tick of lag per segment down the tail.
        for (int index = 7; index >= 0; index--) {
            // Only the parent's deviation from its rest pose is passed on; the root follows the
            // pitch spring instead.
            float parentBend = index == 0 ? pitch.sample(1) : tailBend[index - 1].sample(1) - PoseSettings.tailBend(style, index - 1, segments);
            float parentSide = index == 0 ? yaw.sample(1) : tailSide[index - 1].sample(1) - PoseSettings.tailSide(style, index - 1);
            // The parent's offset is scaled up by the tail lag and clamped to ±0.16 for bend and
            // ±0.2 for side.
            float followedBend = Math.clamp(parentBend * (0.45F + style.tailLag() * 0.18F) + pitch.sample(1) * 0.02F * index, -0.16F, 0.16F);
            float followedSide = Math.clamp(parentSide * (0.5F + style.tailLag() * 0.18F) + yaw.sample(1) * 0.015F * index, -0.2F, 0.2F);
            tickTail(tailBend[index], PoseSettings.tailBend(style, index, segments) + followedBend * tailLever * tailPhysics, style);
            tickTail(tailSide[index], PoseSettings.tailSide(style, index) + (followedSide * tailLever + Mth.sin(idleAge - index * 0.32F) * idleGain) * tailPhysics, style);
            // All eight segments tick whatever the tail's segment count; updateCollision reads
            // only the first segments.
            tickTail(followBend[index], follow.bend(index) * tailPhysics, style); tickTail(followSide[index], follow.side(index) * tailPhysics, style);
        }
        // The fold target from the pose plus the style's bend, kept within ±1.3.
        float foldBase = Math.clamp(PoseSettings.earFold(style.earPose(), style.ears()) + style.earBend(), -1.3F, 1.3F);
        // Must come after the ears and twitch ticks above, since it reads their new samples.
        tick(leftFold, foldBase + (ears.sample(1) * 0.7F + leftTwitch.sample(1) * 0.5F) * style.physics() * style.earPhysics(), style);
        tick(rightFold, foldBase + (ears.sample(1) * 0.7F + rightTwitch.sample(1) * 0.5F) * style.physics() * style.earPhysics(), style);
        // Ear part side + 1 is touched; axis 0 of the response presses the ear, axis 1 rolls it.
        for (int ear = 0; ear < 2; ear++) {
            tick(petEar[ear], PettingClient.response(player.getUUID(), ear + 1, 0), style);
            tick(petEarRoll[ear], PettingClient.response(player.getUUID(), ear + 1, 1), style);
        }
        tick(petTail, PettingClient.response(player.getUUID(), 0, 0), style);
        tick(petTailSide, PettingClient.response(player.getUUID(), 0, 1), style);
        tick(pendant, (walk * 0.3F - verticalAccel * 0.6F - sideAccel * 0.7F - forwardAccel * 0.3F - yawDelta * 0.01F) * style.physics(), style);
        updateCollision(player, style);

        // History is stored only after everything above has used the old values.
        previousForward = forward; previousSide = side; x = player.getX(); y = player.getY(); z = player.getZ();
        previousDy = dy; bodyYaw = player.yBodyRot;
    }
    /** Collides the tail with nearby blocks and the legs; resets when collision does not apply. */
    private void updateCollision(AbstractClientPlayer player, Appearance style) {
        Minecraft client = Minecraft.getInstance();
        // Collision is cleared and skipped for no tail, both collision options off, sleeping,
        // gliding, swimming, riding, no local player, or more than 32 blocks (1024 squared) from
        // the local player.
        if (style.tail() == 0 || (style.tailCollision() == 0 && style.tailLegCollision() == 0) || player.isSleeping()
                || player.isFallFlying() || player.isVisuallySwimming() || player.isPassenger()
                || client.player == null || player.distanceToSqr(client.player) > 1024) { collision.reset(); return; }
        float playerScale = player.getScale() * 0.9375F;
        // Uses the same transform sequence as extractFirstPerson: a crouch drop of an eighth of
        // the scale, a turn to body yaw, X and Y flipped by the scale, then a shift of 1.501 down.
        Matrix4f pose = new Matrix4f()
                .translate(0, player.isCrouching() ? -player.getScale() * 0.125F : 0, 0)
                .rotateY((float) Math.toRadians(180 - player.yBodyRot))
                .scale(-playerScale, -playerScale, playerScale)
                .translate(0, -1.501F, 0);
        // Copied before the crouch tilt, so the leg colliders use the untilted body pose.
        Matrix4f playerPose = new Matrix4f(pose);
        if (player.isCrouching()) pose.translate(0, 0.2F, 0).rotateX(0.5F);
        float force = style.physics() * style.tailPhysics();
        // Moves to the tail root in model units and applies the base pitch and yaw. The final
        // 1/playerScale cancels the earlier scale, leaving flipped block-sized axes; length and
        // radii already include playerScale.
        pose.translate(0, 0.625F, StyleShapes.TAIL_ANCHOR_Z)
                .rotateX(force == 0 ? PoseSettings.tailBase(style) : tailBase.sample(1)).rotateY(yaw.sample(1) * force * 0.4F)
                .scale(1 / playerScale);
        int segments = PoseSettings.segments(style.tail());
        // Model units are divided by 16 to give blocks.
        float length = StyleShapes.segmentLength(style.tail()) * style.tailLength() * style.tailScale() * playerScale / 16F;
        float[] radii = new float[segments + 1], bends = new float[segments], sides = new float[segments];
        float largest = 0;
        // There is one radius per joint, tip included (segments + 1), sampled from 0 to 1 along
        // the tail, widened by 1.42 and padded by 0.012.
        for (int index = 0; index <= segments; index++) {
            radii[index] = StyleShapes.radius(style.tail(), index / (float) segments, style.tailTipSize())
                    * style.tailWidth() * style.tailScale() * playerScale / 16F * 1.42F + 0.012F;
            largest = Math.max(largest, radii[index]);
            if (index < segments) {
                // With physics on, each angle is the local spring plus the follow spring;
                // otherwise the rest pose is used.
                bends[index] = force == 0 ? PoseSettings.tailBend(style, index, segments)
                        : tailBend[index].sample(1) + followBend[index].sample(1);
                sides[index] = force == 0 ? PoseSettings.tailSide(style, index)
                        : tailSide[index].sample(1) + followSide[index].sample(1);
            }
        }
        // The tail root's position relative to the player's feet.
        Vector3f origin = pose.getTranslation(new Vector3f());
        // The half-size covers a fully straight tail plus its thickest radius: 6 segments of 0.1
        // with largest radius 0.05 give 0.65.
        double search = segments * length + largest;
        AABB broadPhase = new AABB(player.getX() + origin.x - search, player.getY() + origin.y - search,
                player.getZ() + origin.z - search, player.getX() + origin.x + search,
                player.getY() + origin.y + search, player.getZ() + origin.z + search);
        List<AABB> boxes = new ArrayList<>();
        // Block boxes are moved into player-relative coordinates to match the pose origin.
        if (style.tailCollision() != 0) for (VoxelShape shape : player.level().getBlockCollisions(player, broadPhase))
            for (AABB box : shape.toAabbs()) boxes.add(box.move(-player.getX(), -player.getY(), -player.getZ()));
        List<TailCollision.BodyBox> legs = style.tailLegCollision() == 0 ? List.of() :
                LegColliders.create(playerPose, player.walkAnimation.position(), player.walkAnimation.speed(), player.isCrouching());
        collision.tick(pose, length, radii, bends, sides, boxes, legs);
    }
}
