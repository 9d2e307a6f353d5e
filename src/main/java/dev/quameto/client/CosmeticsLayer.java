/*
 * Draws a player's ears, tail and collar as a render layer. The constructor builds four model
 * parts for each ear shape 1 to 5: root, root inner face, tip and tip inner face. submit reads the
 * captured appearance and motion from the render state and skips invisible or spectator players.
 * It draws into a fresh BakedGeometry under an identity pose stack, then submits that geometry
 * with the real pose. Ears hang off the head transform as a root plus a tip hinged at the joint
 * height, while tail and collar hang off the body transform. Motion channels are sampled at the
 * partial tick, and where the relevant force is zero, static PoseSettings angles replace them.
 */
package dev.quameto.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import dev.quameto.Appearance;
import dev.quameto.ColorGradient;
import dev.quameto.PoseSettings;
import dev.quameto.StyleShapes;
import dev.quameto.TouchForce;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;

import org.joml.Quaternionf;

final class CosmeticsLayer extends RenderLayer<AvatarRenderState, PlayerModel> {
	private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("quameto", "textures/entity/white.png");

	private static final Identifier FUR_TEXTURE = Identifier.fromNamespaceAndPath("quameto", "textures/entity/fur.png");

	/**
	 * Indexed by ear type; the constructor fills indices 1 to 5 only, so index 0 stays null.
	 */
	private final ModelPart[] root = new ModelPart[6];
	private final ModelPart[] inside = new ModelPart[6];
	private final ModelPart[] tip = new ModelPart[6];
	private final ModelPart[] tipInside = new ModelPart[6];
	/**
	 * Joint height in model pixels where the tip hinges. It is negative for shapes that rise above
	 * the head and positive for type 2, whose boxes extend toward positive y.
	 */
	private final float[] pivot = {0, -1.6F, 2.5F, -1.5F, -6.1F, -1.5F};
	/**
	 * Tip length in pixels. It sets the tip gradient span, the ear accessory offset and the upper
	 * fur row height.
	 */
	private final float[] tipHeight = {0, 1.9F, 3.1F, 2.9F, 4.8F, 1.9F};
	private final Accessories accessories = new Accessories();
	private final CubicEars cubic = new CubicEars();
	/**
	 * A single fur lock: a 1.8 by 0.6 slab 2.8 pixels long with a narrower 0.65 pixel end.
	 * tailRelief rescales it per strand.
	 */
	private final ModelPart furStrand = Accessories.part(CubeListBuilder.create().addBox(-0.9F, -0.3F, 0, 1.8F, 0.6F, 2.8F)
			.addBox(-0.65F, -0.3F, 2.8F, 1.3F, 0.6F, 0.65F));

	CosmeticsLayer(RenderLayerParent<AvatarRenderState, PlayerModel> parent) {
		super(parent);
		for (int type = 1; type <= 5; type++) {
			CubeListBuilder r = CubeListBuilder.create(), ri = CubeListBuilder.create(), t = CubeListBuilder.create(), ti = CubeListBuilder.create();
			if (type == 1 || type == 5) {
				// Types 1 and 5 share this shape, and type 5 is only wider: half-width 1.95
				// instead of 1.7.
				float w = type == 5 ? 1.95F : 1.7F;
				r.addBox(-w, -1.6F, -0.8F, w * 2, 1.6F, 1.6F);
				// The inner face is 0.14 thick and starts at -0.86, sitting 0.06 in front of the
				// outer box's front at -0.8 so the inner color shows.
				ri.addBox(-w + 0.6F, -1.6F, -0.86F, w * 2 - 1.2F, 1.3F, 0.14F);
				t.addBox(-w, -1.1F, -0.8F, w * 2, 1.2F, 1.6F).addBox(-w + 0.45F, -1.9F, -0.65F, w * 2 - 0.9F, 0.8F, 1.3F);
				ti.addBox(-w + 0.6F, -1.15F, -0.87F, w * 2 - 1.2F, 1.25F, 0.14F);
			} else if (type == 2) {
				// Type 2 hangs downward (y from -0.5 to 2.6), which matches its positive pivot of
				// 2.5.
				r.addBox(-1.5F, -0.5F, -1, 3, 3.1F, 2);
				ri.addBox(-0.85F, 0, -1.06F, 1.7F, 2.5F, 0.14F);
				t.addBox(-1.5F, 0, -1, 3, 2.3F, 2).addBox(-1.1F, 2.3F, -0.8F, 2.2F, 0.8F, 1.6F);
				ti.addBox(-0.85F, 0, -1.06F, 1.7F, 2.4F, 0.14F);
			} else if (type == 3) {
				r.addBox(-1.8F, -1.6F, -1, 3.6F, 1.6F, 2);
				ri.addBox(-1.1F, -1.6F, -1.06F, 2.2F, 1.2F, 0.14F);
				t.addBox(-1.3F, -1.5F, -0.9F, 2.6F, 1.6F, 1.8F).addBox(-0.7F, -2.9F, -0.7F, 1.4F, 1.4F, 1.4F);
				ti.addBox(-0.7F, -1.5F, -0.96F, 1.4F, 1.6F, 0.14F).addBox(-0.3F, -2.2F, -0.76F, 0.6F, 0.7F, 0.14F);
			} else {
				// Type 4 stacks three tiers up to -6.2, just past its -6.1 joint.
				r.addBox(-1.2F, -2.2F, -0.8F, 2.4F, 2.2F, 1.6F).addBox(-1.7F, -4.3F, -0.9F, 3.4F, 2.1F, 1.8F)
						.addBox(-2, -6.2F, -0.8F, 4, 1.9F, 1.6F);
				ri.addBox(-0.65F, -2.2F, -0.88F, 1.3F, 1.9F, 0.14F).addBox(-1.1F, -4.3F, -0.98F, 2.2F, 2.1F, 0.14F)
						.addBox(-1.35F, -6.2F, -0.88F, 2.7F, 1.9F, 0.14F);
				t.addBox(-2, -2, -0.8F, 4, 2.1F, 1.6F).addBox(-1.5F, -3.5F, -0.7F, 3, 1.5F, 1.4F).addBox(-0.8F, -4.8F,
						-0.55F, 1.6F, 1.3F, 1.1F);
				ti.addBox(-1.35F, -2, -0.88F, 2.7F, 2.1F, 0.14F).addBox(-0.85F, -3.5F, -0.78F, 1.7F, 1.5F, 0.14F).addBox(-0.35F, -4.3F,
						-0.63F, 0.7F, 0.8F, 0.14F);
			}
			root[type] = Accessories.part(r);
			inside[type] = Accessories.part(ri);
			tip[type] = Accessories.part(t);
			tipInside[type] = Accessories.part(ti);
		}
	}

	/**
	 * Renders with no hurt overlay; color is an ARGB tint applied to the texture.
	 */
	private void draw(ModelPart model, PoseStack pose, VertexConsumer out, int light, int color) {
		model.render(pose, out, light, OverlayTexture.NO_OVERLAY, color);
	}

	@Override
	public void submit(PoseStack pose, SubmitNodeCollector collector, int light, AvatarRenderState state, float headYaw, float headPitch) {
		var captured = state.getRenderData(QuametoClient.COSMETICS);
		// A null capture means the player has no cosmetics data.
		if (captured == null || state.isInvisible || state.isSpectator) return;
		var mesh = new BakedGeometry();
		// Geometry is built in local space and placed by mesh.submit. Fine detail is drawn only
		// within 32 blocks, since the squared distance must be below 1024.
		renderCaptured(new PoseStack(), mesh, light, captured.style(), captured.motion(), state.partialTick, state.distanceToCameraSq < 1024);
		mesh.submit(pose, collector);
	}

	private void renderCaptured(PoseStack pose, MultiBufferSource buffers, int light, Appearance s, Motion m, float partial, boolean detail) {
		if (s.ears() == 0 && s.tail() == 0 && s.collar() == 0) return;
		float force = s.physics();
		float tailForce = force * s.tailPhysics();
		float earForce = force * s.earPhysics();
		float sway = m.yaw.sample(partial) * tailForce;
		float furSway = m.furSway.sample(partial) * force * s.furPhysics();
		float furLift = m.furLift.sample(partial) * force * s.furPhysics();
		VertexConsumer out = buffers.getBuffer(RenderTypes.entityCutout(TEXTURE));
		// Forces full alpha onto the stored RGB value.
		int fur = 0xFF000000 | s.fur();
		int accent = 0xFF000000 | s.accent();
		// With zero physics force the pendant swing is always zero.
		float pendant = m.pendant.sample(partial) * (force > 0 ? s.pendantPhysics() : 0);

		if (s.ears() > 0) {
			int type = s.ears();
			// Shapes above 5 exist only in the cubic set, so they force the blocky path.
			boolean blocky = s.earStyle() == 1 || type > 5;
			boolean cat = blocky && type == 3;
			int variant = s.catEarVariant();
			// Joint and tip height come from one of three tables: cat variants, blocky shapes, or
			// this class's pivot and tipHeight.
			float joint = cat ? cubic.catPivot[variant] : blocky ? cubic.pivot[type] : pivot[type];
			float endHeight = cat ? cubic.catHeight[variant] : blocky ? cubic.height[type] : tipHeight[type];
			// Wet ears are darkened and their fluff flattened by the environment.
			int earColor = FurGeometry.shade(s.earFur(), m.environment.earShade(partial));
			int earDetail = FurGeometry.shade(s.earAccent(), m.environment.earShade(partial));
			float earFluff = s.earFluff() * m.environment.earFluff(partial);
			pose.pushPose();
			getParentModel().head.translateAndRotate(pose);
			for (int side = 0; side < 2; side++) {
				// sign mirrors every sideways offset and roll for the left (-1) and right (+1)
				// ear.
				int sign = side == 0 ? -1 : 1;
				float twitch = (side == 0 ? m.leftTwitch : m.rightTwitch).sample(partial) * earForce;
				pose.pushPose();
				// Sideways offset is in pixels over 16. For example, spacing 1 puts the left ear
				// at -2.7/16, about -0.169 blocks. The y of -0.4875 is -7.8 pixels.
				pose.translate(sign * (type == 2 ? 4.35F : 2.7F) * s.earSpacing() / 16, -0.4875F, 0);
				pose.scale(s.earScale() * s.earWidth(), s.earScale() * s.earHeight(), s.earScale() * s.earDepth());
				// Without ear force, the static pose plus the user's ear angle is used; otherwise
				// the sampled spread replaces both. The per-side angle, pose asymmetry and
				// environment offsets are added in either case.
				float spread = earForce == 0 ? PoseSettings.earSpread(s.earPose(), type) + s.earAngle() : m.earSpread.sample(partial);
				float rootPitch = (earForce == 0 ? PoseSettings.earPitch(s.earPose(), type) : m.earPitch.sample(partial))
						+ m.environment.pitch(partial) + m.environment.earRipple(side, partial);
				spread += (side == 0 ? s.leftEarAngle() : s.rightEarAngle()) + PoseSettings.earAsymmetry(s.earPose(), side) + m.environment.spread(partial);
				// Rotation order is roll, then pitch, then yaw. Ear swing contributes 0.35 rad of
				// roll and 0.45 rad of pitch per unit.
				pose.mulPose(Axis.ZP.rotation(sign * spread + (m.ears.sample(partial) * 0.35F * earForce + twitch * 0.35F) * sign
						+ m.petEarRoll[side].sample(partial)));
				pose.mulPose(Axis.XP.rotation(rootPitch + m.ears.sample(partial) * 0.45F * earForce + twitch * 0.45F
						+ m.petEar[side].sample(partial) * 0.35F));
				pose.mulPose(Axis.YP.rotation(twitch * sign * 0.2F));
				// Fraction of the full ear height that the root covers. Type 1 gives 1.6/(1.6+1.9)
				// = 0.457. The root gradient spans 0 to split and the tip spans split to 1, so the
				// colors meet at the joint.
				float split = Math.abs(joint) / (Math.abs(joint) + endHeight);
				var earCoat = s.earGradient() == 0 ? out : new GradientConsumer(out, pose, Math.abs(joint), type == 2 ? 1 : -1, 0, split,
						earColor, earDetail, s.gradientStart());
				draw(cat ? cubic.catRoot[variant] : blocky ? cubic.root[type] : root[type], pose, earCoat, light, earColor);
				draw(cat ? cubic.catInside[variant] : blocky ? cubic.inside[type] : inside[type], pose, out, light, 0xFF000000 | s.earInner());
				// Lower fur is drawn only on non-blocky ears; blocky ears get tufts on the tip
				// alone.
				if (detail && !blocky && earFluff > 0.01F)
					earFur(pose, out, light, type, false, earColor, furSway * s.earPhysics(), furLift * s.earPhysics(), earFluff);
				// Moving to the joint before folding makes the tip rotate about the hinge instead
				// of the ear base.
				pose.translate(0, joint / 16, 0);
				// The static fold is clamped to ±1.3 rad, while the sampled per-side fold is used
				// as is.
				float fold = earForce == 0 ? Math.clamp(PoseSettings.earFold(s.earPose(), type) + s.earBend(), -1.3F, 1.3F) :
						(side == 0 ? m.leftFold : m.rightFold).sample(partial);
				pose.mulPose(Axis.XP.rotation(fold + m.petEar[side].sample(partial) + m.environment.fold(partial) + (cat && variant == 4 ? 0.85F : 0)));
				pose.mulPose(Axis.ZP.rotation(furSway * 0.25F * s.earPhysics()));
				earCoat = s.earGradient() == 0 ? out : new GradientConsumer(out, pose, endHeight, type == 2 ? 1 : -1, split, 1, earColor,
						earDetail, s.gradientStart());
				draw(cat ? cubic.catTip[variant] : blocky ? cubic.tip[type] : tip[type], pose, earCoat, light, earColor);
				draw(cat ? cubic.catTipInside[variant] : blocky ? cubic.tipInside[type] : tipInside[type], pose, out, light,
						0xFF000000 | s.earInner());
				if (detail && earFluff > 0.01F) {
					if (blocky) cubic.tufts(pose, out, light, type, earColor, furSway * s.earPhysics(), furLift * s.earPhysics(), earFluff);
					else earFur(pose, out, light, type, true, earColor, furSway * s.earPhysics(), furLift * s.earPhysics(), earFluff);
				}
				// Places the ear accessory 0.85 pixels outward, 45% up the tip (or 1.8 pixels down
				// for type 2) and 1.15 pixels forward.
				pose.translate(sign * 0.85 / 16, (type == 2 ? 1.8F : -endHeight * 0.45F) / 16, -0.07187499850988388);
				accessories.ear(pose, out, light, s, pendant);
				pose.popPose();
			}
			pose.popPose();
		}
		if (s.tail() > 0) {
			pose.pushPose();
			// The tail follows the body transform, so it leans and turns with the torso.
			getParentModel().body.translateAndRotate(pose);
			renderTail(pose, buffers, light, s, m, partial, detail, 0);
			pose.popPose();
		}
		if (s.collar() != 0) {
			pose.pushPose();
			getParentModel().body.translateAndRotate(pose);
			accessories.collar(pose, buffers.getBuffer(RenderTypes.entityCutout(TEXTURE)), light, s, pendant);
			pose.popPose();
		}
	}

	/**
	 * Segments below hiddenRootSegments still apply their joints, so later segments keep their
	 * positions. Only segments at or past that index get the root cap, accessories, fur and tube.
	 */
	void renderTail(PoseStack pose, MultiBufferSource buffers, int light, Appearance s, Motion m, float partial, boolean detail, int hiddenRootSegments) {
		float force = s.physics();
		float tailForce = force * s.tailPhysics();
		float sway = m.yaw.sample(partial) * tailForce;
		float furSway = m.furSway.sample(partial) * force * s.furPhysics();
		float furLift = m.furLift.sample(partial) * force * s.furPhysics();
		float pendant = m.pendant.sample(partial) * (force > 0 ? s.pendantPhysics() : 0);
		// A wet tail is darkened and its fluff flattened by the environment.
		float shade = m.environment.tailShade(partial), tailFluff = s.tailFluff() * m.environment.tailFluff(partial);
		int fur = FurGeometry.shade(s.fur(), shade);
		int accent = FurGeometry.shade(s.accent(), shade);
		if (s.tail() > 0) {
			int count = PoseSettings.segments(s.tail());
			float segmentLength = StyleShapes.segmentLength(s.tail()) * s.tailLength();
			pose.pushPose();
			// The tail base sits 10 pixels down and 1.75 pixels (7/64 block) back.
			pose.translate(0, 10 / 16F, StyleShapes.TAIL_ANCHOR_Z);
			pose.scale(s.tailScale(), s.tailScale(), s.tailScale());
			pose.mulPose(Axis.XP.rotation(tailForce == 0 ? PoseSettings.tailBase(s) : m.tailBase.sample(partial)));
			pose.mulPose(Axis.YP.rotation(sway * 0.4F));
			tailJoint(pose, m, s, 0, count, partial);
			// The pose is copied because the stack matrix keeps changing as segments advance.
			PoseStack.Pose previous = pose.last().copy();
			for (int i = 0; i < count; i++) {
				// When a coat is present, rising fur swells each radius slightly by 5% of furLift
				// times fluff and tail physics.
				float coatMotion = s.tailCoat() == 0 ? 1 : 1 + furLift * 0.05F * tailFluff * s.tailPhysics();
				float r0 = StyleShapes.radius(s.tail(), (float) i / count, s.tailTipSize()) * coatMotion * s.tailWidth();
				float r1 = StyleShapes.radius(s.tail(), (float) (i + 1) / count, s.tailTipSize()) * coatMotion * s.tailWidth();
				boolean striped = StyleShapes.striped(s);
				// Unless pattern 1 is set, the last two segments use the accent (the last one for
				// tail 4). With 8 segments, segments 6 and 7 are accent.
				int color = s.pattern() == 1 ? fur : (i >= count - (s.tail() == 4 ? 1 : 2)) ? accent : fur;
				if (s.pattern() == 3 && i >= count - 2) color = FurGeometry.shade(fur, 0.32F);
				int endColor = color;
				// A gradient gives each segment its own start and end color from its position
				// along the tail.
				if (s.tailGradient() == 1) {
					color = ColorGradient.mix(fur, accent, StyleShapes.gradient((float) i / count, s.gradientStart()));
					endColor = ColorGradient.mix(fur, accent, StyleShapes.gradient((float) (i + 1) / count, s.gradientStart()));
					if (s.pattern() == 3 && i >= count - 2) {
						color = FurGeometry.shade(color, 0.32F);
						endColor = FurGeometry.shade(endColor, 0.32F);
					}
				}
				// Striped tails darken odd segments; tail 10 uses a lightened accent instead.
				if (striped) {
					if (s.tailGradient() == 0) color = endColor = fur;
					if (i % 2 == 1) {
						color = s.tail() == 10 ? FurGeometry.shade(accent, 0.8F) : FurGeometry.shade(color, 0.32F);
						endColor = s.tail() == 10 ? FurGeometry.shade(accent, 0.8F) : FurGeometry.shade(endColor, 0.32F);
					}
				}
				// A per-segment color overrides every rule above.
				if (s.hasSegmentColor(i)) color = endColor = FurGeometry.shade(s.segmentColor(i), shade);
				// The cap closes the start of the first visible segment, using the pose before it.
				if (i == hiddenRootSegments)
					FurGeometry.rootCap(previous, buffers.getBuffer(RenderTypes.entityCutout(FUR_TEXTURE)), light, color, r0);
				// Jewelry goes on the third-from-last segment, plus segment 2 for accessory 3.
				// With 8 segments, that is segment 5.
				if (i >= hiddenRootSegments && s.tailAccessory() != 0 && (i == count - 3 || s.tailAccessory() == 3 && i == 2)) {
					var jewelry = buffers.getBuffer(RenderTypes.entityCutout(TEXTURE));
					pose.pushPose();
					pose.translate(0, 0, 0.05F);
					accessories.tail(pose, jewelry, light, s, r0, pendant);
					pose.popPose();
				}
				var coat = buffers.getBuffer(RenderTypes.entityCutout(FUR_TEXTURE));
				if (i >= hiddenRootSegments && detail && s.tailCoat() != 0 && tailFluff > 0.01F && furSegment(s.tailCoat(), i, count)) {
					tailRelief(pose, coat, light, color, r0, r1, i, segmentLength, furSway * s.tailPhysics(),
							furLift * s.tailPhysics(), tailFluff, s.tailCoat(), s.tailFurLength());
				}
				// After advancing by the segment length, the next joint's bend is applied, so the
				// copied pose is both this segment's end and the next one's start.
				pose.translate(0, 0, segmentLength / 16);
				if (i + 1 < count) tailJoint(pose, m, s, i + 1, count, partial);
				PoseStack.Pose next = pose.last().copy();
				if (i >= hiddenRootSegments)
					FurGeometry.connect(previous, next, coat, light, color, endColor, r0, r1);
				if (i == count - 1) FurGeometry.cap(next, coat, light, endColor, r1);
				previous = next;
			}
			pose.popPose();
		}
	}

	/**
	 * The static bend and side come from PoseSettings when tail force is zero; collision,
	 * environment and petting offsets are added in both cases.
	 */
	private static void tailJoint(PoseStack pose, Motion m, Appearance s, int i, int count, float partial) {
		pose.mulPose(tailRotation(m, s, i, count, partial));
	}

	/** The joint's bend about X, then its side turn about Y; TouchGeometry traces the same rotation. */
	static Quaternionf tailRotation(Motion m, Appearance s, int i, int count, float partial) {
		float touch = TouchForce.jointWeight(i, count);
		return new Quaternionf().rotationX((s.physics() * s.tailPhysics() == 0 ? PoseSettings.tailBend(s, i, count) :
				m.tailBend[i].sample(partial) + m.followBend[i].sample(partial)) + m.collision.bend(i, partial)
				+ m.environment.bend(i, partial) + m.petTail.sample(partial) * touch)
				.rotateY((s.physics() * s.tailPhysics() == 0 ? PoseSettings.tailSide(s, i) : m.tailSide[i].sample(partial) +
				m.followSide[i].sample(partial)) + m.collision.side(i, partial) + m.environment.side(i, partial) + m.petTailSide.sample(partial) * touch);
	}

	/**
	 * Chooses which segments carry strands. With 8 segments: coat 1 uses 2 and 6, coat 2 the odd
	 * ones, coat 3 uses 1 to 6, coat 4 uses 2, 4 and 6, and coat 5 uses 5 to 7.
	 */
	private static boolean furSegment(int coat, int i, int count) {
		return switch (coat) {
			case 1 -> i == 2 || i == count - 2;
			case 2 -> i % 2 == 1;
			case 3 -> i > 0 && i < count - 1;
			case 4 -> i > 0 && i % 2 == 0;
			case 5 -> i >= count - 3;
			default -> false;
		};
	}

	private void tailRelief(PoseStack pose, VertexConsumer out, int light, int color, float r0, float r1, int segment, float length,
							float sway, float lift, float fluff, int coat, float furLength) {
		// Coats 2, 3 and 5 split into two side-by-side lanes once fluff exceeds 0.65.
		int lanes = (coat == 2 || coat == 3 || coat == 5) && fluff > 0.65F ? 2 : 1;
		for (int lane = 0; lane < lanes; lane++)
			for (int face = 0; face < 4; face++) {
				// Coat 1 draws faces 1 and 3 on segment 2 and faces 0 and 2 elsewhere.
				if (coat == 1 && (segment == 2 && face % 2 == 0 || segment != 2 && face % 2 == 1)) continue;
				// Coat 4 alternates by segment pair: segment 2 draws faces 0 and 2, and segment 4
				// draws faces 1 and 3.
				if (coat == 4 && (face + segment / 2) % 2 == 0) continue;
				float offset = (lanes == 2 ? lane == 0 ? -0.58F : 0.58F : face % 2 == 0 ? -0.48F : 0.48F) * r0;
				pose.pushPose();
				// Each face is a quarter turn around the tail axis.
				pose.mulPose(Axis.ZP.rotation(face * (float) Math.PI / 2));
				// Sets the strand root 0.06 pixels inside the surface, so it grows out of the tube
				// rather than floating.
				pose.translate(offset / 16, (-r0 + 0.06F) / 16, (coat == 3 ? face % 2 * 0.35F : 0.12F) / 16);
				// Tilts the strand by the taper angle atan2(r1 - r0, length) so it lies along a
				// narrowing tube.
				pose.mulPose(Axis.XP.rotation((float) Math.atan2(r1 - r0, length) + lift * 0.1F));
				pose.mulPose(Axis.YP.rotation(sway * 0.08F));
				float depth = switch (coat) {
					case 1 -> 0.8F;
					case 3 -> 1.05F;
					case 4 -> 1.5F;
					case 5 -> 2.8F;
					default -> 2.2F;
				};
				float lockLength = switch (coat) {
					case 1 -> 0.65F;
					case 3 -> 0.72F;
					case 4 -> 1.45F;
					case 5 -> 0.8F;
					default -> 1;
				};
				// Length scale is segment length over 2.9 times furLength and lockLength. A 2.9
				// pixel segment with both factors at 1 keeps the 3.45 pixel strand at full length.
				pose.scale(Math.min(lanes == 2 ? 0.85F : 1.4F, r0 * 0.8F), fluff * depth, length / 2.9F * furLength * lockLength);
				// Alternate faces are shaded slightly apart so neighboring strands read
				// separately.
				draw(furStrand, pose, out, light, FurGeometry.shade(color, face % 2 == 0 ? 1.025F : 0.99F));
				pose.popPose();
			}
	}

	private void earFur(PoseStack pose, VertexConsumer out, int light, int type, boolean upper, int color, float sway, float lift, float fluff) {
		float height = upper ? tipHeight[type] : Math.abs(pivot[type]);
		// Locks run along both edges of the ear: 6 per side for type 4, otherwise 3.
		int count = type == 4 ? 6 : 3;
		for (int sign : new int[]{-1, 1}) for (int i = 0; i < count; i++) {
			// Offset to avoid the ends. With 3 locks, t is 0.133, 0.467 and 0.8 of the height.
			float t = (i + 0.4F) / count;
			float w = type == 4 ? (upper ? 1.85F - t * 1.1F : 1.15F + t * 0.7F) : type == 3 ? (upper ? 1.2F - t * 0.5F : 1.7F) :
					type == 5 ? 1.75F - (upper ? t * 0.3F : 0) : 1.4F;
			pose.pushPose();
			// Locks step downward for type 2 and upward for every other type.
			pose.translate(sign * w / 16, (type == 2 ? 1 : -1) * height * t / 16, -0.03);
			pose.mulPose(Axis.ZP.rotation(sign * 1.15F + sway * 0.15F));
			pose.mulPose(Axis.XP.rotation(-0.35F + lift * 0.2F));
			// Lock thickness and length scale with twice the fluff.
			FurGeometry.lock(pose, out, light, color, 0.6F, 0.35F * fluff * 2, 0.4F * fluff * 2);
			pose.popPose();
		}
	}
}
