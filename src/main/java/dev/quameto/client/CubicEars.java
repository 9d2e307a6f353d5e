/*
 * Builds and draws blocky ear models for ten numbered ear styles and five cat-ear variants, and
 * renders small fur tufts beside them. The constructor fills four parallel part arrays per style
 * from hand-placed boxes: an outer root, a thin inner lining, a tip, and the tip's lining. One
 * style index therefore selects a matching set across all four arrays. Cat variant 0 shares style
 * 3's parts, while variants 1 to 4 are sized from a width, a depth and the catPivot and catHeight
 * tables. The tuft method reads height by style, so the style numbers passed to it must stay
 * within that array.
 */
package dev.quameto.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.renderer.texture.OverlayTexture;

final class CubicEars {
    /**
     * Indexed by style 1 to 10; the constructor never fills slot 0, so it stays null.
     */
    final ModelPart[] root = new ModelPart[11];
    final ModelPart[] inside = new ModelPart[11];
    final ModelPart[] tip = new ModelPart[11];
    final ModelPart[] tipInside = new ModelPart[11];
    /**
     * Per-style values in model pixels, indexed like the part arrays, with a zero placeholder in
     * slot 0.
     */
    final float[] pivot = {0, -1.5f, 2.8f, -1.5f, -5.6f, -1.5f, -2.2f, -2.0f, -3.8f, -1.2f, -1.8f};
    /**
     * Per-style ear height in pixels. Besides placing tufts, it sizes the top box of styles 6 and
     * 7: style 6 with 3.8 gives a box from -3.8, 1.2 tall, ending at -2.6 where the box below
     * begins.
     */
    final float[] height = {0, 2.0f, 3.3f, 3.2f, 4.8f, 2.1f, 3.8f, 3.1f, 5.2f, 3.0f, 2.6f};
    /**
     * Cat variants 0 to 4, filled in parallel like the style arrays.
     */
    final ModelPart[] catRoot = new ModelPart[5];
    final ModelPart[] catInside = new ModelPart[5];
    final ModelPart[] catTip = new ModelPart[5];
    final ModelPart[] catTipInside = new ModelPart[5];
    /**
     * Negated to give each cat variant's root height, so -1.1 becomes a 1.1-pixel root for variant
     * 1. Slot 0 matches the 1.5-pixel root of style 3, which that variant reuses.
     */
    final float[] catPivot = {-1.5f, -1.1f, -1.5f, -1.8f, -1.2f};
    /**
     * Top of each cat tip in pixels. Variants 1, 2 and 4 derive their tip boxes from it; variant
     * 3's hand-placed boxes also end at 4.7, and variant 0's reused style 3 tip ends at 3.2.
     */
    final float[] catHeight = {3.2f, 2.0f, 2.8f, 4.7f, 1.9f};
    /**
     * A two-box tuft: a 0.9-wide body 1.1 pixels long along z, then a narrower 0.6-wide end, so it
     * tapers toward its tip.
     */
    private final ModelPart tuft = Accessories.part(CubeListBuilder.create()
            .addBox(-0.45f, -0.15f, 0, 0.9f, 0.3f, 1.1f)
            .addBox(-0.3f, -0.15f, 1.1f, 0.6f, 0.3f, 0.45f));

    CubicEars() {
        // Style 4 has no branch of its own and takes the final else.
        for (int s = 1; s <= 10; s++) {
            CubeListBuilder r = CubeListBuilder.create(), i = CubeListBuilder.create();
            CubeListBuilder t = CubeListBuilder.create(), ti = CubeListBuilder.create();
            if (s == 1 || s == 5) {
                // Styles 1 and 5 share one shape and differ only in half-width.
                float half = s == 5 ? 2.1f : 1.8f;
                r.addBox(-half, -1.5f, -0.85f, half * 2, 1.5f, 1.7f);
                // Linings are 0.14 thick and start 0.06 in front of the root's front face (z -0.91
                // against -0.85 here), so the two surfaces are never coplanar.
                i.addBox(-half + 0.55f, -1.45f, -0.91f, half * 2 - 1.1f, 1.15f, 0.14f);
                t.addBox(-half, -1.3f, -0.85f, half * 2, 1.4f, 1.7f).addBox(-half + 0.5f, -2.0f, -0.85f, half * 2 - 1.0f, 0.7f, 1.7f);
                ti.addBox(-half + 0.55f, -1.25f, -0.91f, half * 2 - 1.1f, 1.35f, 0.14f).addBox(-half + 0.9f, -1.65f, -0.91f, half * 2 - 1.8f, 0.4f, 0.14f);
            } else if (s == 2) {
                // Style 2 grows toward positive y, while the other styles extend toward negative
                // y; tufts flip their offset and rotation for it to match.
                r.addBox(-1.4f, -0.3f, -0.75f, 2.8f, 3.2f, 1.5f);
                i.addBox(-0.85f, 0.0f, -0.81f, 1.7f, 2.8f, 0.14f);
                t.addBox(-1.8f, 0.0f, -0.75f, 3.6f, 2.4f, 1.5f).addBox(-1.35f, 2.4f, -0.75f, 2.7f, 0.6f, 1.5f).addBox(-1.35f, 3.0f, -0.75f, 0.8f, 0.3f, 1.5f);
                ti.addBox(-1.05f, 0.0f, -0.81f, 2.1f, 2.4f, 0.14f).addBox(-0.7f, 2.4f, -0.81f, 1.4f, 0.35f, 0.14f);
            } else if (s == 3) {
                r.addBox(-2.0f, -1.5f, -0.85f, 4.0f, 1.5f, 1.7f);
                i.addBox(-1.3f, -1.5f, -0.91f, 2.6f, 1.2f, 0.14f);
                t.addBox(-1.65f, -1.3f, -0.85f, 3.3f, 1.4f, 1.7f).addBox(-1.05f, -2.45f, -0.85f, 2.1f, 1.15f, 1.7f).addBox(-0.45f, -3.2f, -0.85f, 0.9f, 0.75f, 1.7f);
                ti.addBox(-1.0f, -1.3f, -0.91f, 2.0f, 1.4f, 0.14f).addBox(-0.55f, -2.3f, -0.91f, 1.1f, 1.0f, 0.14f);
            } else if (s == 6 || s == 7) {
                float w = s == 6 ? 2.2f : 2.4f, h = s == 6 ? 2.2f : 2.0f;
                r.addBox(-w, -h, -0.95f, w * 2, h, 1.9f);
                i.addBox(-w + 0.65f, -h, -1.01f, w * 2 - 1.3f, h - 0.3f, 0.14f);
                t.addBox(-w + 0.3f, -1.4f, -0.95f, w * 2 - 0.6f, 1.5f, 1.9f).addBox(-w + 0.9f, -2.6f, -0.95f, w * 2 - 1.8f, 1.2f, 1.9f).addBox(-0.45f, -height[s], -0.95f, 0.9f, height[s] - 2.6f, 1.9f);
                ti.addBox(-w + 0.9f, -1.4f, -1.01f, w * 2 - 1.8f, 1.5f, 0.14f).addBox(-0.5f, -2.5f, -1.01f, 1.0f, 1.1f, 0.14f);
            } else if (s == 8) {
                r.addBox(-1.15f, -3.8f, -0.65f, 2.3f, 3.8f, 1.3f);
                i.addBox(-0.65f, -3.8f, -0.71f, 1.3f, 3.5f, 0.14f);
                t.addBox(-1.35f, -3.8f, -0.65f, 2.7f, 3.9f, 1.3f).addBox(-0.95f, -4.7f, -0.65f, 1.9f, 0.9f, 1.3f).addBox(-0.5f, -5.2f, -0.65f, 1.0f, 0.5f, 1.3f);
                ti.addBox(-0.75f, -3.8f, -0.71f, 1.5f, 3.9f, 0.14f).addBox(-0.45f, -4.5f, -0.71f, 0.9f, 0.7f, 0.14f);
            } else if (s == 9) {
                r.addBox(-1.5f, -1.2f, -0.85f, 3.0f, 1.2f, 1.7f);
                i.addBox(-0.9f, -1.2f, -0.91f, 1.8f, 0.95f, 0.14f);
                t.addBox(-1.4f, -1.2f, -0.85f, 2.8f, 1.3f, 1.7f).addBox(-0.85f, -2.0f, -0.85f, 1.7f, 0.8f, 1.7f).addBox(-0.45f, -3.0f, -0.65f, 0.9f, 1.0f, 1.3f);
                ti.addBox(-0.8f, -1.2f, -0.91f, 1.6f, 1.3f, 0.14f).addBox(-0.4f, -1.9f, -0.91f, 0.8f, 0.7f, 0.14f);
            } else if (s == 10) {
                r.addBox(-2.35f, -1.8f, -1.0f, 4.7f, 1.8f, 2.0f);
                i.addBox(-1.65f, -1.8f, -1.06f, 3.3f, 1.4f, 0.14f);
                t.addBox(-2.05f, -1.4f, -1.0f, 4.1f, 1.5f, 2.0f).addBox(-1.35f, -2.2f, -1.0f, 2.7f, 0.8f, 2.0f).addBox(-0.65f, -2.6f, -1.0f, 1.3f, 0.4f, 2.0f);
                ti.addBox(-1.35f, -1.4f, -1.06f, 2.7f, 1.5f, 0.14f).addBox(-0.7f, -2.0f, -1.06f, 1.4f, 0.6f, 0.14f);
            } else {
                r.addBox(-1.3f, -2.3f, -0.8f, 2.6f, 2.3f, 1.6f).addBox(-1.9f, -5.7f, -0.8f, 3.8f, 3.4f, 1.6f);
                i.addBox(-0.75f, -2.3f, -0.86f, 1.5f, 2.0f, 0.14f).addBox(-1.25f, -5.7f, -0.86f, 2.5f, 3.4f, 0.14f);
                t.addBox(-1.9f, -2.5f, -0.8f, 3.8f, 2.6f, 1.6f).addBox(-1.25f, -4.0f, -0.8f, 2.5f, 1.5f, 1.6f).addBox(-0.6f, -4.8f, -0.8f, 1.2f, 0.8f, 1.6f);
                ti.addBox(-1.25f, -2.5f, -0.86f, 2.5f, 2.6f, 0.14f).addBox(-0.65f, -3.8f, -0.86f, 1.3f, 1.3f, 0.14f);
            }
            root[s] = Accessories.part(r);
            inside[s] = Accessories.part(i);
            tip[s] = Accessories.part(t);
            tipInside[s] = Accessories.part(ti);
        }
        // Cat variant 0 reuses style 3's parts instead of building new ones, so the same ModelPart
        // objects appear in both sets.
        catRoot[0] = root[3];
        catInside[0] = inside[3];
        catTip[0] = tip[3];
        catTipInside[0] = tipInside[3];
        for (int s = 1; s < 5; s++) {
            // w is a half-width and d a half-depth, so variant 1 gets a root 2.9 wide and 1.4
            // deep; h, the root height, comes from catPivot.
            float w = s == 1 ? 1.45f : s == 2 ? 2.6f : s == 3 ? 1.9f : 1.8f, d = s == 1 ? 0.7f : s == 2 ? 1.0f : 0.85f, h = -catPivot[s];
            // The lining is 1.0 narrower and 0.25 shorter than the root, and sits 0.06 in front of
            // it like the style linings.
            CubeListBuilder r = CubeListBuilder.create().addBox(-w, -h, -d, w * 2, h, d * 2), i = CubeListBuilder.create().addBox(-w + 0.5f, -h, -d - 0.06f, w * 2 - 1.0f, h - 0.25f, 0.14f), t = CubeListBuilder.create(), ti = CubeListBuilder.create();
            if (s == 3) {
                t.addBox(-1.5f, -1.4f, -d, 3.0f, 1.5f, d * 2).addBox(-0.95f, -2.8f, -d, 1.9f, 1.4f, d * 2).addBox(-0.4f, -4.1f, -0.65f, 0.8f, 1.3f, 1.3f).addBox(-0.2f, -4.7f, -0.4f, 0.4f, 0.6f, 0.8f);
                ti.addBox(-0.9f, -1.4f, -d - 0.06f, 1.8f, 1.5f, 0.14f).addBox(-0.4f, -2.6f, -d - 0.06f, 0.8f, 1.2f, 0.14f);
            } else {
                // The tip splits at 58% of its height. For variant 1 (end 2.0), the wide lower box
                // spans -1.16 to 0.1, overlapping the root by 0.1. The narrow upper box, 0.9 of
                // the half-width across, spans -2.0 to -1.16.
                float end = catHeight[s], mid = end * 0.58f;
                t.addBox(-w + 0.25f, -mid, -d, w * 2 - 0.5f, mid + 0.1f, d * 2).addBox(-w * 0.45f, -end, -d, w * 0.9f, end - mid, d * 2);
                ti.addBox(-w + 0.75f, -mid, -d - 0.06f, w * 2 - 1.5f, mid + 0.1f, 0.14f);
                // Variant 2 gets two small nubs, one past each side edge, at slightly different
                // heights.
                if (s == 2) t.addBox(-w - 0.35f, -0.6f, -d, 0.6f, 0.5f, d * 2).addBox(w - 0.25f, -0.9f, -d, 0.6f, 0.5f, d * 2);
            }
            catRoot[s] = Accessories.part(r);
            catInside[s] = Accessories.part(i);
            catTip[s] = Accessories.part(t);
            catTipInside[s] = Accessories.part(ti);
        }
    }

    /**
     * Draws one tuft on each side of the ear for the given style, and draws nothing when fluff is
     * at most 0.01. sway rolls each tuft about z and lift tilts it about x, both scaled down.
     * style must index height, so values above 10 throw.
     */
    void tufts(PoseStack matrices, VertexConsumer vertices, int light, int style, int color, float sway, float lift, float fluff) {
        if (fluff <= 0.01f) return;
        for (int side : new int[]{-1, 1}) {
            // Each push is matched by the pop below, so the caller's pose is unchanged afterwards.
            matrices.pushPose();
            // Horizontal offset in pixels per style; any style not listed uses 1.55.
            float x = style == 8 ? 0.85f : style == 9 ? 1.05f : style == 4 ? 1.5f : style == 3 ? 1.15f : 1.55f;
            // Dividing by 16 converts pixels to pose units. The vertical offset is 40% of the ear
            // height, toward positive y for style 2 and negative y otherwise; for style 4 that is
            // -4.8 * 0.4 / 16 = -0.12.
            matrices.translate(side * x / 16.0f, (style == 2 ? 1 : -1) * height[style] * 0.4f / 16.0f, -0.025f);
            // A quarter turn about x swings the tuft's length from z onto the y axis, in the
            // opposite sense for style 2; lift adds 0.18 radians per unit.
            matrices.mulPose(Axis.XP.rotation((style == 2 ? -1 : 1) * 3.1415927f / 2.0f + lift * 0.18f));
            matrices.mulPose(Axis.ZP.rotation(sway * 0.12f));
            // At fluff 0.5 the scale is exactly 1 on every axis. Above that, width grows by 0.7
            // per unit while length and thickness grow by 1.
            matrices.scale(0.65f + fluff * 0.7f, 0.5f + fluff, 0.5f + fluff);
            tuft.render(matrices, vertices, light, OverlayTexture.NO_OVERLAY, color);
            matrices.popPose();
        }
    }
}
