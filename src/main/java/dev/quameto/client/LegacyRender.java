/*
 * Static helpers that split a packed ARGB int into 0 to 1 float channels by shifting, masking one
 * byte and dividing by 255, and that copy a PoseStack.Pose's two matrices into a new pose.
 */
package dev.quameto.client;

import com.mojang.blaze3d.vertex.PoseStack;

/** Stateless colour and pose helpers for rendering. */
final class LegacyRender {
    static float red(int color) {
        return ((color >>> 16) & 255) / 255F;
    }

    static float green(int color) {
        return ((color >>> 8) & 255) / 255F;
    }

    static float blue(int color) {
        return (color & 255) / 255F;
    }

    static float alpha(int color) {
        // The unsigned shift keeps alpha correct for colours with the top bit set, so 0xFF000000
        // gives 1.0.
        return ((color >>> 24) & 255) / 255F;
    }

    static PoseStack.Pose copy(PoseStack.Pose source) {
        // Taken from a new PoseStack so the result's matrices are separate objects from the
        // source's, set to equal values.
        PoseStack.Pose result = new PoseStack().m_85850_();
        result.m_252922_().set(source.m_252922_());
        result.m_252943_().set(source.m_252943_());
        return result;
    }
}
