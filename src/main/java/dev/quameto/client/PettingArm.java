package dev.quameto.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.quameto.ArmKinematics;
import dev.quameto.PetRules;

import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.player.PlayerModelPart;
import net.minecraft.world.entity.player.PlayerModelType;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

import org.joml.Matrix3f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

final class PettingArm {
    /**
     * Listens to the after-entities stage only, so everything runs at most once per frame.
     */
    static void render(RenderLevelStageEvent.AfterEntities event) {
        Minecraft minecraft = Minecraft.getInstance();
        // Nothing is drawn without a level or local player, or while screen is set; held() uses
        // the same screen condition.
        if (minecraft.level == null || minecraft.player == null || minecraft.screen != null) return;
        float partial = minecraft.getDeltaTracker().getGameTimeDeltaPartialTick(false);
        Vec3 camera = minecraft.gameRenderer.getMainCamera().position();
        MultiBufferSource.BufferSource buffers = minecraft.renderBuffers().bufferSource();
        // Entries are keyed by the acting player's UUID, and both the actor and touch.target must
        // resolve to players in the current level.
        for (Map.Entry<UUID, PettingClient.Touch> entry : PettingClient.TOUCHES.entrySet()) {
            Player gActorEntity = minecraft.level.getPlayerByUUID(entry.getKey());
            PettingClient.Touch touch = entry.getValue();
            Player gTargetEntity = minecraft.level.getPlayerByUUID(touch.target);
            // The actor must be an AbstractClientPlayer because its skin texture and model name
            // are needed below. The touch is also skipped when the target is gone, when
            // actor.isInvisible() is true, or when PetRules.usable rejects the actor.
            if (!(gActorEntity instanceof AbstractClientPlayer actor)
                    || gTargetEntity == null
                    || actor.isInvisible()
                    || !PetRules.usable(actor)) continue;
            // Blends the last two ticked fades, e.g. oldFade 0.25, fade 0.5, partial 0.4 gives
            // 0.35. Anything at or under 0.01 is treated as invisible.
            float fade = touch.oldFade + (touch.fade - touch.oldFade) * partial;
            if (fade <= 0.01F) continue;
            // Adds the gap between actor.getPosition(partial) and actor.position() to
            // PetRules.shoulder, so the shoulder follows the same partial-tick position as
            // touchPoint.
            Vec3 shoulder = PetRules.shoulder(actor).add(actor.getPosition(partial).subtract(actor.position()));
            // touch.previous and touch.point are offsets from the target, so the lerped offset is
            // added to the target's partial-tick position to get a world point.
            Vec3 touchPoint = gTargetEntity.getPosition(partial)
                    .add(touch.previous.lerp(touch.point, partial));
            // At fade 0 the hand hangs 0.62 below the shoulder, at fade 1 it sits on the touch
            // point, and at fade 0.5 it lies halfway between.
            Vec3 restingHand = shoulder.add(0.0, -0.62, 0.0);
            Vec3 hand = restingHand.lerp(touchPoint, fade);
            Vec3 shoulderToHand = hand.subtract(shoulder);
            // Skips drawing when the lengthSqr value of the shoulder-to-hand vector exceeds 4.0, so
            // far-off touch points never produce an arm.
            if (shoulderToHand.lengthSqr() > 4.0D) continue;
            double radians = Math.toRadians(actor.yBodyRot);
            // side is -1 for a right main arm and +1 otherwise; e.g. a right-armed actor with
            // yBodyRot of 0 gives pole (-0.65, -0.75, 0).
            double side = actor.getMainArm() == HumanoidArm.RIGHT ? -1.0D : 1.0D;
            // Pole vector keeps the elbow bending outwards and down on the main-arm side
            Vec3 pole = new Vec3(
                    side * Math.cos(radians) * 0.65,
                    -0.75,
                    side * Math.sin(radians) * 0.65);
            // The solver returns its own hand, which replaces the blended one, so both segments
            // end where the solved arm ends.
            ArmKinematics.Pose segments = ArmKinematics.solve(shoulder, hand, pole, 1.0D);
            Vec3 elbow = segments.elbow();
            hand = segments.hand();
            boolean slim = actor.getSkin().model() == PlayerModelType.SLIM;
            boolean left = actor.getMainArm() == HumanoidArm.LEFT;
            // One render type per actor, built from the actor's skin texture, and flushed
            // once both halves are buffered.
            RenderType renderType = RenderTypes.entityCutoutNoCull(actor.getSkin().body().texturePath());
            VertexConsumer consumer = buffers.getBuffer(renderType);
            int light = LevelRenderer.getLightColor(minecraft.level, actor.blockPosition());
            // The outer sleeve layer is drawn only when the player shows the sleeve on the
            // main-arm side.
            boolean outer = actor.isModelPartShown(left
                    ? PlayerModelPart.LEFT_SLEEVE : PlayerModelPart.RIGHT_SLEEVE);
            // Half 0 runs shoulder to elbow, and positions are made camera-relative because the
            // event's pose stack is.
            segment(
                    event.getPoseStack(),
                    consumer,
                    slim,
                    left,
                    outer,
                    0,
                    shoulder.subtract(camera),
                    elbow.subtract(camera),
                    segments.hinge(),
                    1.0F,
                    light);
            // Half 1 runs elbow to hand, reusing the same hinge so both halves share one bending
            // plane.
            segment(
                    event.getPoseStack(),
                    consumer,
                    slim,
                    left,
                    outer,
                    1,
                    elbow.subtract(camera),
                    hand.subtract(camera),
                    segments.hinge(),
                    1.0F,
                    light);
            // Ending the batch inside the loop draws this actor's arm before the next actor reuses
            // the buffer source.
            buffers.endBatch(renderType);
        }
    }

    /**
     * Builds a rotation whose columns are hinge, span direction and their cross product, which
     * puts the mesh's Y axis along the segment. setFromNormalized expects an orthonormal matrix,
     * so hinge must be unit length and perpendicular to the segment.
     */
    private static void segment(
            PoseStack pose,
            VertexConsumer consumer,
            boolean slim,
            boolean left,
            boolean sleeve,
            int halfIndex,
            Vec3 start,
            Vec3 end,
            Vec3 hinge,
            float scale,
            int light) {
        Vec3 span = end.subtract(start);
        float length = (float) span.length();
        // A near-zero segment would make normalize produce NaN, so it is dropped instead.
        if (length < 0.001) return;
        // The push here and the pop at the end keep this segment's translate, rotate and scale
        // from leaking into the next one.
        pose.pushPose();
        pose.translate(start.x, start.y, start.z);
        Vector3f right = new Vector3f((float) hinge.x, (float) hinge.y, (float) hinge.z);
        Vector3f up = new Vector3f((float) span.x, (float) span.y, (float) span.z).normalize();
        Vector3f side = new Vector3f(right).cross(up).normalize();
        pose.mulPose(new Quaternionf().setFromNormalized(new Matrix3f()
                .setColumn(0, right)
                .setColumn(1, up)
                .setColumn(2, side)));
        // Stretch the mesh half along its length axis to span the segment
        pose.scale(scale, length / 0.375F, scale);
        // The base layer is drawn first and the sleeve over it with the same pose.
        SkinArmMesh.render(pose, consumer, light, slim, left, false, halfIndex);
        if (sleeve) SkinArmMesh.render(pose, consumer, light, slim, left, true, halfIndex);
        pose.popPose();
    }
}
