/*
 * Builds a fin model from two stacked box groups and draws it, tinting the upper group with the
 * primary colour and the lower group with the accent colour. LegacyRender splits each colour into
 * the four channel values that the draw call takes.
 */
package dev.quameto.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.renderer.texture.OverlayTexture;

final class SharkFin {
    /**
     * Upper group: four boxes stacked toward negative y, each narrower than the one below and set
     * further back in z, so the fin tapers up to y -5.9.
     */
    final ModelPart upper = Accessories.part(CubeListBuilder.m_171558_()
            .m_171481_(-1.25F, -2.1F, -1.1F, 2.5F, 2.2F, 3.4F)
            .m_171481_(-1.05F, -3.9F, 0.15F, 2.1F, 1.8F, 3.15F)
            .m_171481_(-0.8F, -5.3F, 1.35F, 1.6F, 1.4F, 2.6F)
            .m_171481_(-0.55F, -5.9F, 2.75F, 1.1F, 0.6F, 1.2F));
    /**
     * Lower group: three boxes stacked toward positive y from 0, tapering the same way down to y
     * 4.05.
     */
    final ModelPart lower = Accessories.part(CubeListBuilder.m_171558_()
            .m_171481_(-1.2F, 0.0F, -1.0F, 2.4F, 1.75F, 3.2F)
            .m_171481_(-0.95F, 1.75F, 0.25F, 1.9F, 1.35F, 2.7F)
            .m_171481_(-0.7F, 3.1F, 1.45F, 1.4F, 0.95F, 1.8F));

    void render(PoseStack pose, VertexConsumer consumer, int light, int primary, int accent, float scale) {
        pose.m_85836_();
        // One uniform scale sizes both groups alike.
        pose.m_85841_(scale, scale, scale);
        upper.m_104306_(pose, consumer, light, OverlayTexture.f_118083_,
                LegacyRender.red(primary), LegacyRender.green(primary), LegacyRender.blue(primary), LegacyRender.alpha(primary));
        lower.m_104306_(pose, consumer, light, OverlayTexture.f_118083_,
                LegacyRender.red(accent), LegacyRender.green(accent), LegacyRender.blue(accent), LegacyRender.alpha(accent));
        pose.m_85849_();
    }
}
