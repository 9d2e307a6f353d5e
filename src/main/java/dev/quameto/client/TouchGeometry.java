/*
 * Finds where a ray first meets a player's tail or ears by rebuilding, for one partial tick, the
 * transforms the cosmetics use, then testing the ray against a box in each part's local frame.
 * trace() resets the per-call fields that box() reads, and box() keeps the nearest hit in best.
 * Part 0 is the tail, and parts 1 and 2 are ear sides 0 and 1; the result is null when no box is
 * hit.
 */
package dev.quameto.client;

import dev.quameto.Appearance;
import dev.quameto.EarShape;
import dev.quameto.PoseSettings;
import dev.quameto.StyleShapes;

import java.util.Optional;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Vector3f;

final class TouchGeometry {
	/**
	 * Per-trace state, reset at the start of each trace() and read by box().
	 */
	private Hit best;
	private Vec3 start;
	private Vec3 end;
	private Vec3 origin;
	private AbstractClientPlayer player;
	private float padding;

	record Hit(AbstractClientPlayer player, int part, Vec3 point, double distance) {
	}

	Hit trace(AbstractClientPlayer target, Vec3 from, Vec3 to, float partial) {
		return trace(target, from, to, partial, 0.0F);
	}

	/**
	 * The padding is applied to every part box during this trace.
	 */
	Hit trace(AbstractClientPlayer target, Vec3 from, Vec3 to, float partial, float boxPadding) {
		this.padding = boxPadding;
		player = target;
		// box() subtracts this origin from the ray ends and adds it back to hits, so the matrices
		// below work relative to it and the float conversion loses less precision.
		origin = target.getPosition(partial);
		start = from;
		end = to;
		best = null;
		Appearance appearance = QuametoClient.appearance(target);
		Motion motion = QuametoClient.motion(target);
		motion.visible(target, true);
		// 0.9375.
		float baseScale = 240.0F / 256.0F;
		// Shared root frame: lowered by 0.125 when isCrouching() is true, turned by 180 degrees minus
		// an angle interpolated at partial, mirrored on x and y, then shifted by -1.501 on y.
		Matrix4f head = new Matrix4f()
				.translate(0.0F, target.isCrouching() ? -0.125F : 0.0F, 0.0F)
				.rotateY((float) Math.toRadians(180.0F - Mth.rotLerp(partial, target.yBodyRotO, target.yBodyRot)))
				.scale(-baseScale, -baseScale, baseScale)
				.translate(0.0F, -1.501F, 0.0F);

		if (appearance.tail() > 0) {
			Matrix4f transform = new Matrix4f(head);
			if (target.isCrouching()) {
				transform.translate(0.0F, 0.2F, 0.0F).rotateX(0.5F);
			}
			// With zero sway the base angle comes from PoseSettings; otherwise it comes from the
			// animated sample.
			float sway = appearance.physics() * appearance.tailPhysics();
			transform.translate(0.0F, 10.0F / 16.0F, StyleShapes.TAIL_ANCHOR_Z)
					.scale(appearance.tailScale())
					.rotateX(sway == 0.0F ? PoseSettings.tailBase(appearance) : motion.tailBase.sample(partial))
					.rotateY(motion.yaw.sample(partial) * sway * 0.4F);
			int segments = PoseSettings.segments(appearance.tail());
			float segmentLength = StyleShapes.segmentLength(appearance.tail()) * appearance.tailLength() / 16.0F;
			// Each segment's rotation is applied before its box, then the frame moves
			// segmentLength along z, so rotations build up along the tail.
			for (int i = 0; i < segments; i++) {
				transform.rotate(CosmeticsLayer.tailRotation(motion, appearance, i, segments, partial));
				// The box uses the larger radius at the segment's two ends so it covers the taper;
				// for example, radii 2 and 1.5 with tailWidth 1 give a width of 0.125.
				float width = Math.max(
						StyleShapes.radius(appearance.tail(), i / (float) segments, appearance.tailTipSize()),
						StyleShapes.radius(appearance.tail(), (i + 1) / (float) segments, appearance.tailTipSize()))
						* appearance.tailWidth() / 16.0F;
				// The first segment gets no box.
				if (i > 0) {
					// Tail style 13 reaches further below the segment axis
					double depth = appearance.tail() == 13 ? -width * 1.27 : -width;
					box(transform, new AABB(-width, depth, 0.0, width, width, segmentLength), 0);
				}
				transform.translate(0.0F, 0.0F, segmentLength);
			}
			// Style 11 adds a tip box in the frame after the last segment; its bounds enclose the
			// SharkFin boxes, scaled by tailTipSize/16.
			if (appearance.tail() == 11) {
				float scale = appearance.tailTipSize() / 16.0F;
				box(transform, new AABB(-1.25 * scale, -5.9 * scale, -1.1 * scale,
						1.25 * scale, 4.05 * scale, 3.95 * scale), 0);
			}
		}

		if (appearance.ears() > 0) {
			Matrix4f parent = new Matrix4f(head);
			if (target.isCrouching()) {
				parent.translate(0.0F, 0.2625F, 0.0F);
			}
			// Turned by the wrapped difference of two interpolated angles, then pitched by another
			// interpolated angle.
			parent.rotateY((float) Math.toRadians(Mth.wrapDegrees(
					Mth.rotLerp(partial, target.yHeadRotO, target.yHeadRot)
							- Mth.rotLerp(partial, target.yBodyRotO, target.yBodyRot))))
					.rotateX((float) Math.toRadians(Mth.lerp(partial, target.xRotO, target.getXRot())));
			float physics = appearance.physics() * appearance.earPhysics();
			float joint = EarShape.joint(appearance) / 16.0F;
			float tip = EarShape.tip(appearance) / 16.0F;
			// Side 0 is the left ear, with direction -1 and part 1; side 1 is the right ear, with
			// direction 1 and part 2.
			for (int side = 0; side < 2; side++) {
				int direction = side == 0 ? -1 : 1;
				float twitch = (side == 0 ? motion.leftTwitch : motion.rightTwitch).sample(partial) * physics;
				// With ear physics at zero, the static pose spread plus the user angle is used;
				// otherwise the animated spread is used; per-side angle and asymmetry are added
				// either way.
				float spread = (physics == 0.0F
						? PoseSettings.earSpread(appearance.earPose(), appearance.ears()) + appearance.earAngle()
						: motion.earSpread.sample(partial))
						+ (side == 0 ? appearance.leftEarAngle() : appearance.rightEarAngle())
						+ PoseSettings.earAsymmetry(appearance.earPose(), side);
				float pitch = physics == 0.0F
						? PoseSettings.earPitch(appearance.earPose(), appearance.ears())
						: motion.earPitch.sample(partial);
				spread += motion.environment.spread(partial);
				pitch += motion.environment.pitch(partial) + motion.environment.earRipple(side, partial);
				// The sideways offset is 4.35 for ear style 2 and 2.7 otherwise, times spacing
				// /16; style 2 with spacing 1 gives about 0.272.
				Matrix4f ear = new Matrix4f(parent)
						.translate(direction * (appearance.ears() == 2 ? 4.35F : 2.7F)
								* appearance.earSpacing() / 16.0F, -9.75F / 20.0F, 0.0F)
						.scale(appearance.earScale() * appearance.earWidth(),
								appearance.earScale() * appearance.earHeight(),
								appearance.earScale() * appearance.earDepth())
						.rotateZ(direction * spread
								+ (motion.ears.sample(partial) * 0.35F * physics + twitch * 0.35F) * direction
								+ motion.petEarRoll[side].sample(partial))
						.rotateX(pitch + motion.ears.sample(partial) * 0.45F * physics + twitch * 0.45F
								+ motion.petEar[side].sample(partial) * 0.35F)
						.rotateY(twitch * direction * 0.2F);
				float width = EarShape.halfWidth(appearance) / 16.0F;
				float depth = EarShape.halfDepth(appearance) / 16.0F;
				// min/max keep the box valid when the joint is negative.
				box(ear, new AABB(-width, Math.min(0.0F, joint), -depth,
						width, Math.max(0.0F, joint), depth), side + 1);
				// The static fold is clamped to ±1.3 radians.
				float bend = physics == 0.0F
						? Math.clamp(PoseSettings.earFold(appearance.earPose(), appearance.ears()) + appearance.earBend(), -1.3F, 1.3F)
						: (side == 0 ? motion.leftFold : motion.rightFold).sample(partial);
				bend += motion.petEar[side].sample(partial) + motion.environment.fold(partial);
				if (appearance.ears() == 3 && EarShape.cubic(appearance)
						&& appearance.catEarVariant() == 4) {
					bend += 0.85F;
				}
				ear.translate(0.0F, joint, 0.0F)
						.rotateX(bend)
						.rotateZ(motion.furSway.sample(partial) * appearance.physics()
								* appearance.furPhysics() * 0.25F * appearance.earPhysics());
				// Style 2 ears extend from the joint toward +y and the others toward -y; a tip of
				// 0.25 spans 0 to 0.25 or -0.25 to 0.
				box(ear, new AABB(-width, appearance.ears() == 2 ? 0.0 : -tip, -depth,
						width, appearance.ears() == 2 ? tip : 0.0, depth), side + 1);
			}
		}
		return best;
	}

	/**
	 * Maps the ray into the part's local frame by inverting the frame, clips it against the box
	 * there, maps the hit back to world space, and keeps it only if it is nearer than best.
	 */
	private void box(Matrix4f frame, AABB bounds, int part) {
		Matrix4f inverse = new Matrix4f(frame).invert();
		Vec3 a = transform(inverse, start.subtract(origin));
		Vec3 b = transform(inverse, end.subtract(origin));
		Optional<Vec3> hit = bounds.inflate(padding).clip(a, b);
		if (hit.isEmpty()) {
			return;
		}
		Vec3 point = transform(frame, hit.get()).add(origin);
		double distance = start.distanceToSqr(point);
		if (best == null || distance < best.distance) {
			best = new Hit(player, part, point, distance);
		}
	}

	private static Vec3 transform(Matrix4f transform, Vec3 point) {
		Vector3f value = transform.transformPosition(new Vector3f(
				(float) point.x, (float) point.y, (float) point.z));
		return new Vec3(value.x, value.y, value.z);
	}
}
