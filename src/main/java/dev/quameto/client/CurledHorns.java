/*
 * Builds 100 small box parts that approximate five horn curves with 20 segments each, and draws
 * one chosen curve as a mirrored pair of horns. For each segment it stores the start point and the
 * rotation that turns +Z onto the segment's direction. point gives the curve position for s from 0
 * to 1; every curve starts at (4, -7.5, -1). render places each horn at that base and applies
 * spacing, per-side placement, rotation and scale there. It then draws the 20 segments, with
 * alternate segments darker.
 */
package dev.quameto.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.quameto.Appearance;
import dev.quameto.AttachmentPose;
import dev.quameto.HeadPlacement;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.renderer.texture.OverlayTexture;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/** Segmented horn models along five curve shapes. */
final class CurledHorns {
    /**
     * Segment i of shape k lives at index k * 20 + i in all three arrays.
     */
    private static final int COUNT = 20, SHAPES = 5;
    private final ModelPart[] pieces = new ModelPart[COUNT * SHAPES];
    private final Vector3f[] positions = new Vector3f[COUNT * SHAPES];
    private final Quaternionf[] rotations = new Quaternionf[COUNT * SHAPES];

    CurledHorns() {
        for (int shape = 0; shape < SHAPES; shape++) for (int i = 0; i < COUNT; i++) {
            int index = shape * COUNT + i;
            float s = i / (float) COUNT;
            Vector3f from = point(shape, s);
            Vector3f to = point(shape, (i + 1) / (float) COUNT);
            Vector3f delta = new Vector3f(to).sub(from);
            // Length is read before delta.normalize() below changes delta in place.
            float length = delta.length();
            // Radius tapers from 1.16 at the base to 0.21 on the last segment (s = 0.95).
            float radius = 1F * (1F - s) + .16F;
            // Each box starts 0.16 before its point and ends 0.16 past the next one, so
            // neighbouring segments overlap.
            pieces[index] = Accessories.part(CubeListBuilder.m_171558_().m_171481_(-radius, -radius, -.16F, 2F * radius, 2F * radius, length + .32F));
            positions[index] = from;
            rotations[index] = new Quaternionf().rotationTo(new Vector3f(0, 0, 1), delta.normalize());
        }
    }

    /**
     * Shapes 1 to 4 are explicit; 0 and any other value fall through to the shrinking spiral at
     * the end.
     */
    private static Vector3f point(int shape, float s) {
        if (shape == 1) return new Vector3f(4 + 1.2F * s, -7.5F - 4F * s, -1 - .6F * s);
        if (shape == 2) return new Vector3f(4 + 1.8F * s, -7.5F - 9F * s, -1 - 1.6F * s * s);
        if (shape == 3) return new Vector3f(4 + 2F * s, -7.5F - 5F * (float) Math.sin(s * Math.PI / 2), -1 + 7F * s * s);
        if (shape == 4) {
            float t = s * 7.8F;
            return new Vector3f(4 + 1.1F * (1 - (float) Math.cos(t)), -7.5F - 10F * s, -1 + 1.1F * (float) Math.sin(t));
        }
        float t = s * 6.6F, r = 4 - 2.7F * s;
        return new Vector3f(4 + 2.6F * s, -7.5F - r * (float) Math.sin(t), -1 + r * ((float) Math.cos(t) - 1));
    }

    void render(PoseStack pose, VertexConsumer out, int light, Appearance a) {
        // Render both horns, the left one mirrored from the right one.
        for (int sign : new int[] {-1, 1}) {
            pose.m_85836_();
            // A hornSpacing of 1 adds no offset; 1.5 moves each horn a further 2/16 outward.
            pose.m_252880_(sign * 4 * (a.hornSpacing() - 1F) / 16F, 0F, 0F);
            // Moving to the base and back at 205 makes the rotation and scale pivot on the point
            // where every curve begins.
            pose.m_252880_(sign * 4 / 16F, -7.5F / 16F, -1 / 16F);
            int side = sign < 0 ? 0 : 1;
            HeadPlacement horn = a.hornPlacement();
            AttachmentPose placed = horn.side(side);
            pose.m_252880_(sign * placed.x() / 16F, -placed.y() / 16F, -placed.z() / 16F);
            pose.m_252781_(horn.rotation(side));
            pose.m_85841_(a.hornScale(), a.hornScale(), a.hornScale());
            pose.m_252880_(-sign * 4 / 16F, 7.5F / 16F, 1 / 16F);
            for (int i = 0; i < COUNT; i++) {
                // hornShape must be 0 to 4, or the index runs past the 100 stored entries.
                int index = a.hornShape() * COUNT + i;
                Vector3f p = positions[index];
                pose.m_85836_();
                pose.m_252880_(sign * p.x / 16F, p.y / 16F, p.z / 16F);
                Quaternionf r = rotations[index];
                // Negating the y and z parts mirrors the segment rotation across the x plane to
                // match the flipped x translation.
                pose.m_252781_(sign == 1 ? r : new Quaternionf(r.x, -r.y, -r.z, r.w));
                // Odd segments are drawn at 88% brightness. Base 0x80C040 becomes red 112, green
                // 169 and blue 56, and alpha is forced to 255.
                float shade = i % 2 == 0 ? 1F : .88F;
                int base = a.hornColor();
                int color = 0xFF000000 | ((int) (((base >> 16) & 255) * shade) << 16)
                        | ((int) (((base >> 8) & 255) * shade) << 8) | (int) ((base & 255) * shade);
                pieces[index].m_104306_(pose, out, light, OverlayTexture.f_118083_, LegacyRender.red(color), LegacyRender.green(color), LegacyRender.blue(color), LegacyRender.alpha(color));
                pose.m_85849_();
            }
            pose.m_85849_();
        }
    }
}
