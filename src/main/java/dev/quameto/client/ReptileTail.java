/*
 * Draws the pieces of a reptile-style tail. crest renders a small two-cube ModelPart scaled by a
 * radius across and a length along z. connect draws a four-sided tube between two poses, splitting
 * it into three runs so colour and radius change only in the stretch between 70% and 87%. faces
 * emits one quad per side of a square ring, and vertex writes each corner scaled down by 16.
 */
package dev.quameto.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.renderer.texture.OverlayTexture;

final class ReptileTail {
    /**
     * Corners of a unit square in walking order, so consecutive entries form the four edges of the
     * tube.
     */
    private static final float[][] RING = {{-1F, -1F}, {1F, -1F}, {1F, 1F}, {-1F, 1F}};
    final ModelPart crest = Accessories.part(CubeListBuilder.m_171558_()
            .m_171481_(-0.24F, -1.18F, 0.22F, 0.48F, 0.27F, 0.56F)
            .m_171481_(-0.16F, -1.27F, 0.34F, 0.32F, 0.09F, 0.32F));

    /**
     * Scales x and y by radius and z by length. The pop sits in finally so the pose stack is
     * restored even if rendering throws.
     */
    void crest(PoseStack pose, VertexConsumer consumer, int light, int color, float radius, float length) {
        pose.m_85836_();
        try {
            pose.m_85841_(radius, radius, length);
            crest.m_104306_(pose, consumer, light, OverlayTexture.f_118083_,
                    LegacyRender.red(color), LegacyRender.green(color),
                    LegacyRender.blue(color), LegacyRender.alpha(color));
        } finally {
            pose.m_85849_();
        }
    }

    // Joins two poses with a square tube; the colour changes between 70% and 87% of the way
    static void connect(PoseStack.Pose start, PoseStack.Pose end, VertexConsumer consumer,
                        int light, int top, int bottom, int belly, float startRadius, float endRadius) {
        // Copies are needed because lerp changes the matrix it is called on. Only the position
        // matrix is blended, so the middle poses keep start's normal matrix.
        PoseStack.Pose pose0 = LegacyRender.copy(start);
        pose0.m_252922_().lerp(end.m_252922_(), 0.70F);
        PoseStack.Pose pose1 = LegacyRender.copy(start);
        pose1.m_252922_().lerp(end.m_252922_(), 0.87F);
        // The first run keeps top colour and startRadius, the middle run blends to bottom and
        // endRadius, and the last run keeps both.
        faces(start, pose0, consumer, light, top, top, belly, startRadius, startRadius);
        faces(pose0, pose1, consumer, light, top, bottom, belly, startRadius, endRadius);
        faces(pose1, end, consumer, light, bottom, bottom, belly, endRadius, endRadius);
    }

    private static void faces(PoseStack.Pose start, PoseStack.Pose end, VertexConsumer consumer,
                              int light, int startColor, int endColor, int belly,
                              float startRadius, float endRadius) {
        // Each side's normal is the edge turned outward. Side 0, from (-1,-1) to (1,-1), gives
        // (0,-1); side 2, the +Y edge, is the one given the belly colour.
        for (int side = 0; side < 4; side++) {
            float[] first = RING[side];
            float[] second = RING[(side + 1) % RING.length];
            float normalX = (second[1] - first[1]) * 0.5F;
            float normalY = (first[0] - second[0]) * 0.5F;
            int firstColor = side == 2 ? belly : startColor;
            int secondColor = side == 2 ? belly : endColor;
            // Corners go start-first, start-second, end-second, end-first, and the UVs span 0 to 1
            // across each quad.
            vertex(start, consumer, light, firstColor, first[0] * startRadius, first[1] * startRadius,
                    normalX, normalY, 0.0F, 0.0F);
            vertex(start, consumer, light, firstColor, second[0] * startRadius, second[1] * startRadius,
                    normalX, normalY, 1.0F, 0.0F);
            vertex(end, consumer, light, secondColor, second[0] * endRadius, second[1] * endRadius,
                    normalX, normalY, 1.0F, 1.0F);
            vertex(end, consumer, light, secondColor, first[0] * endRadius, first[1] * endRadius,
                    normalX, normalY, 0.0F, 1.0F);
        }
    }

    private static void vertex(PoseStack.Pose pose, VertexConsumer consumer, int light, int color,
                               float riggedX, float riggedY, float normalX, float normalY,
                               float u, float v) {
        // Ring offsets are divided by 16 and placed in each pose's z = 0 plane, so the tube runs
        // between the two pose origins.
        consumer.m_252986_(pose.m_252922_(), riggedX / 16.0F, riggedY / 16.0F, 0.0F)
                .m_193479_(color)
                .m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(light)
                .m_252939_(pose.m_252943_(), normalX, normalY, 0.0F)
                .m_5752_();
    }
}
