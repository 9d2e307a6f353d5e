/*
 * Builds the collar geometry once per instance and draws the collar style chosen by a.collar(). A
 * band is always drawn first: a double band with metal bridges for style 7, a wide band for styles
 * 4, 5 and 11, and a narrow band for every other value. Style-specific extras are then layered on:
 * spikes or studs, a buckle with studs, a scarf, or a hanging ring or tag. The horizontal argument
 * swings the dangling scarf tip and pendants. The band uses the collar color forced opaque, the
 * hardware uses the metal color, and some details use shaded variants.
 */
package dev.quameto.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import dev.quameto.Appearance;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.renderer.texture.OverlayTexture;

final class Neckwear {
    /**
     * Four thin boxes form a hollow rectangular loop 8.44 wide and 4.56 deep, made of front, back
     * and two side walls 0.34 thick.
     */
    private static ModelPart band(float y, float height) {
        return Accessories.part(CubeListBuilder.create()
                .addBox(-4.22f, y, -2.28f, 8.44f, height, 0.34f)
                .addBox(-4.22f, y, 1.94f, 8.44f, height, 0.34f)
                .addBox(-4.22f, y, -2.28f, 0.34f, height, 4.56f)
                .addBox(3.88f, y, -2.28f, 0.34f, height, 4.56f));
    }

    private final ModelPart narrow = band(0.12f, 0.8f), wide = band(0.08f, 1.5f);
    /**
     * The two thin bands leave a gap from 0.53 to 1.12.
     */
    private final ModelPart doubleTop = band(0.08f, 0.45f), doubleBottom = band(1.12f, 0.45f);
    /**
     * Two vertical bars on the front span y 0.4 to 1.3 and join the double band, sitting just in
     * front of the band's face at -2.28.
     */
    private final ModelPart bridges = Accessories.part(CubeListBuilder.create()
            .addBox(-2.9f, 0.4f, -2.32f, 0.38f, 0.9f, 0.3f).addBox(2.52f, 0.4f, -2.32f, 0.38f, 0.9f, 0.3f));
    /**
     * Four stacked boxes shrink as they extend along -z, forming a point that reaches 1.23 out
     * from the mount.
     */
    private final ModelPart spike = Accessories.part(CubeListBuilder.create()
            .addBox(-0.36f, -0.36f, -0.2f, 0.72f, 0.72f, 0.25f).addBox(-0.27f, -0.27f, -0.62f, 0.54f, 0.54f, 0.42f)
            .addBox(-0.15f, -0.15f, -0.98f, 0.3f, 0.3f, 0.36f).addBox(-0.065f, -0.065f, -1.23f, 0.13f, 0.13f, 0.25f));
    private final ModelPart stud = Accessories.part(CubeListBuilder.create().addBox(-0.22f, -0.22f, -0.2f, 0.44f, 0.44f, 0.25f));
    /**
     * A frame of top, bottom and side bars, plus a centre prong set slightly forward.
     */
    private final ModelPart buckle = Accessories.part(CubeListBuilder.create()
            .addBox(-0.8f, -0.57f, -0.15f, 1.6f, 0.2f, 0.3f).addBox(-0.8f, 0.37f, -0.15f, 1.6f, 0.2f, 0.3f)
            .addBox(-0.8f, -0.37f, -0.15f, 0.2f, 0.74f, 0.3f).addBox(0.6f, -0.37f, -0.15f, 0.2f, 0.74f, 0.3f)
            .addBox(-0.1f, -0.37f, -0.22f, 0.2f, 0.74f, 0.16f));
    private final ModelPart tag = Accessories.part(CubeListBuilder.create()
            .addBox(-0.65f, 0.45f, -0.15f, 1.3f, 1.65f, 0.3f).addBox(-0.45f, 2.1f, -0.15f, 0.9f, 0.2f, 0.3f));
    /**
     * The two thin lines stick out just past the tag plate's front face so they show on it.
     */
    private final ModelPart engraving = Accessories.part(CubeListBuilder.create()
            .addBox(-0.4f, 1.0f, -0.175f, 0.8f, 0.12f, 0.04f).addBox(-0.3f, 1.35f, -0.175f, 0.6f, 0.12f, 0.04f));
    /**
     * Four rows narrow downward, each a little further forward, giving a folded triangle.
     */
    private final ModelPart scarf = Accessories.part(CubeListBuilder.create()
            .addBox(-3.8f, 0.3f, -2.45f, 7.6f, 0.8f, 0.42f).addBox(-3.1f, 1.1f, -2.48f, 6.2f, 0.7f, 0.42f)
            .addBox(-2.35f, 1.8f, -2.5f, 4.7f, 0.7f, 0.42f).addBox(-1.6f, 2.5f, -2.52f, 3.2f, 0.65f, 0.42f));
    private final ModelPart scarfTip = Accessories.part(CubeListBuilder.create()
            .addBox(-0.95f, 0.0f, -0.2f, 1.9f, 0.65f, 0.4f).addBox(-0.4f, 0.65f, -0.2f, 0.8f, 0.6f, 0.4f));

    private void draw(ModelPart part, PoseStack stack, VertexConsumer consumer, int light, int color) {
        part.render(stack, consumer, light, OverlayTexture.NO_OVERLAY, color);
    }

    void render(PoseStack stack, VertexConsumer consumer, int light, Appearance a, float horizontal) {
        // OR-ing in the top byte forces full alpha on the chosen collar color.
        int style = a.collar(), color = 0xff000000 | a.collarColor(), metal = Accessories.metal(a);
        if (style == 7) {
            draw(doubleTop, stack, consumer, light, color);
            draw(doubleBottom, stack, consumer, light, color);
            draw(bridges, stack, consumer, light, metal);
        } else draw(style == 4 || style == 5 || style == 11 ? wide : narrow, stack, consumer, light, color);
        if (style == 4 || style == 11) {
            ModelPart part = style == 4 ? spike : stud;
            // Five ornaments on the front and back, two on each side.
            for (int wall = 0; wall < 4; wall++) {
                int n = wall % 2 == 0 ? 5 : 2;
                for (int i = 0; i < n; i++) {
                    // Positions are centred on the wall; the front and back give -2.9 to 2.9
                    // pixels in steps of 1.45, and each side gives ±0.9.
                    float u = (i - (n - 1) * 0.5f) * (wall % 2 == 0 ? 1.45f : 1.8f);
                    stack.pushPose();
                    switch (wall) {
                        // Each case sits just outside one band wall and rotates the ornament so
                        // its -z point faces outward; for example, 90 degrees about Y turns -z
                        // into -x for the left side.
                        case 0 -> stack.translate(u / 16.0f, 0.05f, -0.14375f);
                        case 1 -> {
                            stack.translate(-0.265f, 0.05f, u / 16.0f);
                            stack.mulPose(Axis.YP.rotationDegrees(90));
                        }
                        case 2 -> {
                            stack.translate(u / 16.0f, 0.05f, 0.14375f);
                            stack.mulPose(Axis.YP.rotationDegrees(180));
                        }
                        default -> {
                            stack.translate(0.265f, 0.05f, u / 16.0f);
                            stack.mulPose(Axis.YP.rotationDegrees(-90));
                        }
                    }
                    // The ornament scale is clamped to 0.5 to 1.4 before it is applied.
                    float s = Math.clamp(a.ornamentScale(), 0.5f, 1.4f);
                    stack.scale(s, s, s);
                    draw(part, stack, consumer, light, metal);
                    stack.popPose();
                }
            }
        }
        if (style == 5) {
            stack.pushPose();
            stack.translate(0.13125f, 0.051875f, -0.155f);
            draw(buckle, stack, consumer, light, metal);
            stack.popPose();
            // Three small studs sit at x -2.2, -1.35 and -0.5 pixels, flattened in depth and
            // tinted a dark shade of the band color.
            for (int i = 0; i < 3; i++) {
                stack.pushPose();
                stack.translate((-2.2f + i * 0.85f) / 16.0f, 0.05f, -0.144375f);
                stack.scale(0.45f, 0.45f, 0.3f);
                draw(stud, stack, consumer, light, FurGeometry.shade(color, 0.45f));
                stack.popPose();
            }
        }
        if (style == 8) {
            draw(scarf, stack, consumer, light, color);
            stack.pushPose();
            // The scarf tip pivots at the scarf's lower point and swings with horizontal.
            stack.translate(0, 0.196875f, -0.145f);
            stack.mulPose(Axis.XP.rotation(horizontal * 0.35f));
            stack.mulPose(Axis.ZP.rotation(horizontal * 0.2f));
            draw(scarfTip, stack, consumer, light, FurGeometry.shade(color, 0.9f));
            stack.popPose();
        }
        if (style == 6 || style == 7 || style == 10) {
            stack.pushPose();
            // The pendant hangs at 1.5 pixels for the double band and 0.75 for the others. It
            // swings more around Z than X.
            stack.translate(0, (style == 7 ? 1.5f : 0.75f) / 16.0f, -0.15625f);
            stack.mulPose(Axis.XP.rotation(horizontal * 0.35f));
            stack.mulPose(Axis.ZP.rotation(horizontal * 0.55f));
            stack.scale(a.ornamentScale(), a.ornamentScale(), a.ornamentScale());
            if (style == 10) {
                FurGeometry.ring(stack, consumer, light, metal, 0.34f, 0.1f);
                draw(tag, stack, consumer, light, metal);
                draw(engraving, stack, consumer, light, FurGeometry.shade(metal, 0.42f));
            } else {
                // The ring is offset along y by the same size value passed to ring, 0.85 for style
                // 6 and 0.5 for style 7.
                stack.translate(0, (style == 6 ? 0.85f : 0.5f) / 16.0f, 0);
                FurGeometry.ring(stack, consumer, light, metal, style == 6 ? 0.85f : 0.5f, style == 6 ? 0.18f : 0.12f);
            }
            stack.popPose();
        }
    }
}
