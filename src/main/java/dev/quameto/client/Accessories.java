/*
 * Builds a few small meshes once per instance and draws them with a colour chosen at each draw,
 * placing every ornament inside a push/pop pair so no transform leaks back to the caller. The ear,
 * tail and collar methods read accessory codes from the Appearance and route to the shared bell,
 * bow and ring helpers; rings come from FurGeometry and collar codes of 4 or more go to Neckwear.
 * Callers must have the pose at the attachment point already, and swing is a rotation angle that
 * makes bells and bows sway.
 */
package dev.quameto.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import dev.quameto.Appearance;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.renderer.texture.OverlayTexture;

/**
 * Small ornaments worn on the ears, the tail and the neck: bells, bows, rings,
 * chains and chokers. All parts are model-space geometry tinted at draw time.
 */
final class Accessories {
    /** Renders the collar styles from 4 upwards. */
    private final Neckwear neckwear = new Neckwear();
    private final ModelPart bell = part(CubeListBuilder.create()
        .addBox(-0.7F, 0.0F, -0.6F, 1.4F, 1.4F, 1.2F)
        .addBox(-0.95F, 0.5F, -0.85F, 1.9F, 0.8F, 1.7F)
        .addBox(-0.2F, 1.3F, -0.2F, 0.4F, 0.4F, 0.4F));
    /**
     * The plate's front face sits at z -0.87, just in front of the bell band's face at -0.85, so
     * it shows on the surface instead of overlapping it.
     */
    private final ModelPart slit = part(CubeListBuilder.create().addBox(-0.65F, 1.0F, -0.87F, 1.3F, 0.16F, 0.05F));
    private final ModelPart knot = part(CubeListBuilder.create().addBox(-0.4F, -0.4F, -0.4F, 0.8F, 0.8F, 0.8F));
    /**
     * Starts at x 0.3 and reaches out to one side only; bow draws the other side by mirroring with
     * scale(-1, 1, 1), and the ribbon below works the same way.
     */
    private final ModelPart loop = part(CubeListBuilder.create().addBox(0.3F, -0.8F, -0.25F, 1.4F, 1.6F, 0.5F));
    private final ModelPart ribbon = part(CubeListBuilder.create().addBox(0.3F, 0.4F, -0.2F, 0.7F, 2.0F, 0.35F));
    /**
     * Four thin boxes form a rectangular frame 8.4 wide and 4.5 deep around the origin.
     */
    private final ModelPart choker = part(CubeListBuilder.create()
        .addBox(-4.2F, 0.15F, -2.25F, 8.4F, 0.75F, 0.32F).addBox(-4.2F, 0.15F, 1.93F, 8.4F, 0.75F, 0.32F)
        .addBox(-4.2F, 0.15F, -2.25F, 0.32F, 0.75F, 4.5F).addBox(3.88F, 0.15F, -2.25F, 0.32F, 0.75F, 4.5F));

    /**
     * Wraps the cubes in a mesh with one child at zero pose and bakes it against a 16 by 16
     * texture size; every call bakes a new ModelPart, so the fields call it once each at
     * construction.
     */
    static ModelPart part(CubeListBuilder cubes) {
        MeshDefinition mesh = new MeshDefinition();
        mesh.getRoot().addOrReplaceChild("part", cubes, PartPose.ZERO);
        return LayerDefinition.create(mesh, 16, 16).bakeRoot();
    }

    /**
     * Metal codes 1 and 2 get their own colours, and every other value, including 0 or an unknown
     * code, falls to the default.
     */
    static int metal(Appearance style) {
        return switch (style.metal()) {
            case 1 -> 0xFFE0E8F1;
            case 2 -> 0xFF555767;
            default -> 0xFFF2C84B;
        };
    }

    private void draw(ModelPart part, PoseStack pose, VertexConsumer out, int light, int color) {
        part.render(pose, out, light, OverlayTexture.NO_OVERLAY, color);
    }

    /**
     * The ring is drawn at the pivot before the shift, and the body and slit are moved 0.01875
     * (0.3 / 16) further along y; swing tilts fully about Z and half as much about X.
     */
    private void bell(PoseStack pose, VertexConsumer out, int light, float swing) {
        pose.pushPose();
        pose.mulPose(Axis.ZP.rotation(swing));
        pose.mulPose(Axis.XP.rotation(swing * 0.5F));
        FurGeometry.ring(pose, out, light, 0xFFF5D35B, 0.38F, 0.10F);
        pose.translate(0, 0.01875F, 0);
        draw(bell, pose, out, light, 0xFFFFD34E);
        draw(slit, pose, out, light, 0xFF775023);
        pose.popPose();
    }

    /**
     * OR-ing in 0xFF000000 makes the bow colour fully opaque whatever its top byte holds; the knot
     * is shaded to 82 percent.
     */
    private void bow(PoseStack pose, VertexConsumer out, int light, Appearance style, float swing) {
        int color = 0xFF000000 | style.bowColor();
        pose.pushPose();
        pose.scale(style.bowScale(), style.bowScale(), style.bowScale());
        draw(knot, pose, out, light, FurGeometry.shade(color, 0.82F));
        // Each pass rotates 0.16 rad plus a fifth of swing, then mirrors in x when sign is -1, so
        // with swing 0 the two loops are exact mirror images.
        for (int sign : new int[]{-1, 1}) {
            pose.pushPose();
            pose.mulPose(Axis.ZP.rotation(sign * 0.16F + swing * 0.2F));
            pose.scale(sign, 1, 1);
            draw(loop, pose, out, light, color);
            pose.pushPose();
            // The inner push/pop keeps the 1.7 stretch for style 1 on the ribbon alone, so it does
            // not reach the extra loop.
            if (style.bowStyle() == 1) pose.scale(1, 1.7F, 1);
            draw(ribbon, pose, out, light, FurGeometry.shade(color, 0.94F));
            pose.popPose();
            // Style 2 adds a smaller, lighter inner loop, pulled slightly forward in z so it is
            // drawn in front of the outer loop.
            if (style.bowStyle() == 2) {
                pose.pushPose();
                pose.translate(0, 0.0406250F, -0.025F);
                pose.scale(0.8F, 0.8F, 1);
                draw(loop, pose, out, light, FurGeometry.shade(color, 1.08F));
                pose.popPose();
            }
            pose.popPose();
        }
        pose.popPose();
    }

    /**
     * ornamentScale is applied before the ornament is drawn, so a bow's own bowScale multiplies
     * with it; codes other than 1 to 3 draw nothing.
     */
    void ear(PoseStack pose, VertexConsumer out, int light, Appearance style, float swing) {
        int type = style.earAccessory();
        pose.pushPose();
        pose.scale(style.ornamentScale(), style.ornamentScale(), style.ornamentScale());
        if (type == 1) {
            bow(pose, out, light, style, swing);
        } else if (type == 2) {
            FurGeometry.ring(pose, out, light, metal(style), 0.75F, 0.18F);
        } else if (type == 3) {
            pose.pushPose();
            pose.scale(0.7F, 0.7F, 0.7F);
            bell(pose, out, light, swing);
            pose.popPose();
        }
        pose.popPose();
    }

    void tail(PoseStack pose, VertexConsumer out, int light, Appearance style, float radius, float swing) {
        // The band is sized from the tail radius; a radius of 1.0 gives 1.42 + 0.10 = 1.52.
        float bandRadius = radius * 1.42F + 0.10F;
        // The band is drawn for every accessory code, even 0; for code 2 it takes the bow colour
        // so it matches the bow, and otherwise it takes the metal colour.
        FurGeometry.ring(pose, out, light, style.tailAccessory() == 2 ? 0xFF000000 | style.bowColor() : metal(style), bandRadius, 0.17F * style.ornamentScale());
        if (style.tailAccessory() == 1) {
            pose.pushPose();
            // The bell hangs at (bandRadius + 0.20) / 16 in +y, and the bow below uses the same
            // distance in -y; with radius 1.0 that is 1.72 / 16 = 0.1075.
            pose.translate(0, (bandRadius + 0.20F) / 16, 0);
            pose.scale(style.ornamentScale(), style.ornamentScale(), style.ornamentScale());
            bell(pose, out, light, swing);
            pose.popPose();
        } else if (style.tailAccessory() == 2) {
            pose.pushPose();
            pose.translate(0, -(bandRadius + 0.20F) / 16, 0);
            bow(pose, out, light, style, swing);
            pose.popPose();
        }
    }

    /** Collars 1-3 are a chain or a choker with a ring or bell pendant; 4 and above
     * go to {@link Neckwear}, and style 9 additionally carries a bow. */
    void collar(PoseStack pose, VertexConsumer out, int light, Appearance style, float swing) {
        // Code 0 means no collar.
        if (style.collar() == 0) return;
        if (style.collar() >= 4) {
            neckwear.render(pose, out, light, style, swing);
            if (style.collar() == 9) {
                pose.pushPose();
                pose.translate(0.0F, 3.4F / 64, -10.6F / 64);
                pose.scale(style.ornamentScale(), style.ornamentScale(), style.ornamentScale());
                bow(pose, out, light, style, swing);
                pose.popPose();
            }
            return;
        }
        if (style.collar() == 1) {
            // Eighteen links are spaced π/9 apart around an ellipse with x half-width 4.05/16 and
            // z half-depth 2.30/16; links with negative sine, on the same side as the pendant, get
            // up to 0.75/16 more y, so at i = 13 (sin ≈ -0.985) y is (0.60 + 0.74) / 16.
            for (int i = 0; i < 18; i++) {
                float angle = (float) (i * Math.PI / 9);
                pose.pushPose();
                pose.translate(Math.cos(angle) * 4.05 / 16, (0.60 + Math.max(0, -Math.sin(angle)) * 0.75) / 16, Math.sin(angle) * 2.30 / 16);
                // Turning each link by -angle about Y makes it follow the curve of the loop.
                pose.mulPose(Axis.YP.rotation(-angle));
                pose.scale(1, 0.7F, 1);
                FurGeometry.ring(pose, out, light, metal(style), 0.49F, 0.12F);
                pose.popPose();
            }
        } else {
            // Codes 2 and 3 draw the choker frame in the opaque collar colour.
            draw(choker, pose, out, light, 0xFF000000 | style.collarColor());
        }
        // Codes 1 to 3 share this pendant spot: code 3 gets a bell and codes 1 and 2 get a ring.
        pose.pushPose();
        pose.translate(0, 5.0F / 64, -10.0F / 64);
        pose.scale(style.ornamentScale(), style.ornamentScale(), style.ornamentScale());
        if (style.collar() == 3) bell(pose, out, light, swing);
        else FurGeometry.ring(pose, out, light, metal(style), 0.55F, 0.14F);
        pose.popPose();
    }
}
