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
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.player.PlayerModelPart;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderLevelStageEvent;

import org.joml.Matrix3f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

final class PettingArm {
    /**
     * Listens to every stage the event is posted for, so the stage check comes first and
     * everything else runs at most once per frame.
     */
    static void render(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_ENTITIES) return;
        Minecraft minecraft = Minecraft.m_91087_();
        // Nothing is drawn without a level or local player, or while f_91080_ is set; held() uses
        // the same f_91080_ condition.
        if (minecraft.f_91073_ == null || minecraft.f_91074_ == null || minecraft.f_91080_ != null) return;
        float partial = event.getPartialTick();
        Vec3 camera = event.getCamera().m_90583_();
        MultiBufferSource.BufferSource buffers = minecraft.m_91269_().m_110104_();
        // Entries are keyed by the acting player's UUID, and both the actor and touch.target must
        // resolve to players in the current level.
        for (Map.Entry<UUID, PettingClient.Touch> entry : PettingClient.TOUCHES.entrySet()) {
            Player gActorEntity = minecraft.f_91073_.m_46003_(entry.getKey());
            PettingClient.Touch touch = entry.getValue();
            Player gTargetEntity = minecraft.f_91073_.m_46003_(touch.target);
            // The actor must be an AbstractClientPlayer because its skin texture and model name
            // are needed below. The touch is also skipped when the target is gone, when
            // actor.m_20145_() is true, or when PetRules.usable rejects the actor.
            if (!(gActorEntity instanceof AbstractClientPlayer actor)
                    || gTargetEntity == null
                    || actor.m_20145_()
                    || !PetRules.usable(actor)) continue;
            // Blends the last two ticked fades, e.g. oldFade 0.25, fade 0.5, partial 0.4 gives
            // 0.35. Anything at or under 0.01 is treated as invisible.
            float fade = touch.oldFade + (touch.fade - touch.oldFade) * partial;
            if (fade <= 0.01F) continue;
            // Adds the gap between actor.m_20318_(partial) and actor.m_20182_() to
            // PetRules.shoulder, so the shoulder follows the same partial-tick position as
            // touchPoint.
            Vec3 shoulder = PetRules.shoulder(actor).m_82549_(actor.m_20318_(partial).m_82546_(actor.m_20182_()));
            // touch.previous and touch.point are offsets from the target, so the lerped offset is
            // added to the target's partial-tick position to get a world point.
            Vec3 touchPoint = gTargetEntity.m_20318_(partial)
                    .m_82549_(touch.previous.m_165921_(touch.point, partial));
            // At fade 0 the hand hangs 0.62 below the shoulder, at fade 1 it sits on the touch
            // point, and at fade 0.5 it lies halfway between.
            Vec3 restingHand = shoulder.m_82520_(0.0, -0.62, 0.0);
            Vec3 hand = restingHand.m_165921_(touchPoint, fade);
            Vec3 shoulderToHand = hand.m_82546_(shoulder);
            // Skips drawing when the m_82556_ value of the shoulder-to-hand vector exceeds 4.0, so
            // far-off touch points never produce an arm.
            if (shoulderToHand.m_82556_() > 4.0D) continue;
            double radians = Math.toRadians(actor.f_20883_);
            // side is -1 for a right main arm and +1 otherwise; e.g. a right-armed actor with
            // f_20883_ of 0 gives pole (-0.65, -0.75, 0).
            double side = actor.m_5737_() == HumanoidArm.RIGHT ? -1.0D : 1.0D;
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
            boolean slim = "slim".equals(actor.m_108564_());
            boolean left = actor.m_5737_() == HumanoidArm.LEFT;
            // One render type per actor, built from the actor's m_108560_ texture, and flushed
            // once both halves are buffered.
            RenderType renderType = RenderType.m_110458_(actor.m_108560_());
            VertexConsumer consumer = buffers.m_6299_(renderType);
            int light = LevelRenderer.m_109541_(minecraft.f_91073_, actor.m_20183_());
            // The outer sleeve layer is drawn only when the player shows the sleeve on the
            // main-arm side.
            boolean outer = actor.m_36170_(left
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
                    shoulder.m_82546_(camera),
                    elbow.m_82546_(camera),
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
                    elbow.m_82546_(camera),
                    hand.m_82546_(camera),
                    segments.hinge(),
                    1.0F,
                    light);
            // Ending the batch inside the loop draws this actor's arm before the next actor reuses
            // the buffer source.
            buffers.m_109912_(renderType);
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
        Vec3 span = end.m_82546_(start);
        float length = (float) span.m_82553_();
        // A near-zero segment would make normalize produce NaN, so it is dropped instead.
        if (length < 0.001) return;
        // The push here and the pop at the end keep this segment's translate, rotate and scale
        // from leaking into the next one.
        pose.m_85836_();
        pose.m_85837_(start.f_82479_, start.f_82480_, start.f_82481_);
        Vector3f right = new Vector3f((float) hinge.f_82479_, (float) hinge.f_82480_, (float) hinge.f_82481_);
        Vector3f up = new Vector3f((float) span.f_82479_, (float) span.f_82480_, (float) span.f_82481_).normalize();
        Vector3f side = new Vector3f(right).cross(up).normalize();
        pose.m_252781_(new Quaternionf().setFromNormalized(new Matrix3f()
                .setColumn(0, right)
                .setColumn(1, up)
                .setColumn(2, side)));
        // Stretch the mesh half along its length axis to span the segment
        pose.m_85841_(scale, length / 0.375F, scale);
        // The base layer is drawn first and the sleeve over it with the same pose.
        SkinArmMesh.render(pose, consumer, light, slim, left, false, halfIndex);
        if (sleeve) SkinArmMesh.render(pose, consumer, light, slim, left, true, halfIndex);
        pose.m_85849_();
    }
}
