/*
 * Static helpers that write quads straight into a VertexConsumer for fur and hair shapes: square
 * prisms between two poses with end caps, sixteen-sided tapered tubes, three-stage curling locks,
 * and tori. Coordinates are given in model pixels, and every vertex path divides by 16 before the
 * pose transforms them. connect, cap and rootCap take a ready PoseStack.Pose, so a caller can
 * place the two ends of a segment in different frames; tube, lock and ring read the stack's
 * current top pose. shade varies the colour per face so the flat facets read apart.
 */
package dev.quameto.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.texture.OverlayTexture;

final class FurGeometry {
    /**
     * Corners of a unit square in order around it. Scaled by a radius, they give the four-sided
     * cross-section shared by connect, cap and rootCap.
     */
    private static final float[][] SQUARE = {{-1, -1}, {1, -1}, {1, 1}, {-1, 1}};

    private FurGeometry() {
    }

    /**
     * Emits one quad per square edge, joining radius ra at pose a to radius rb at pose b, so the
     * side walls follow whatever offset and rotation separate the two poses. Colours ca and cb are
     * applied at their own ends; u runs 0 to 1 across each face, and v is 0 at a and 1 at b.
     */
    static void connect(PoseStack.Pose a, PoseStack.Pose b, VertexConsumer vertices, int light, int ca, int cb, float ra, float rb) {
        for (int i = 0; i < SQUARE.length; i++) {
            var pa = SQUARE[i];
            var pb = SQUARE[(i + 1) % SQUARE.length];
            // Turning the edge a quarter turn gives its outward normal: edge (-1,-1) to (1,-1)
            // yields (0,-2), normalised to (0,-1). Every edge has length 2, so len is never zero.
            float nx = pb[1] - pa[1], ny = pa[0] - pb[0], len = (float) Math.sqrt(nx * nx + ny * ny);
            nx /= len;
            ny /= len;
            textured(a, vertices, light, ca, pa[0] * ra, pa[1] * ra, nx, ny, 0, 0);
            textured(a, vertices, light, ca, pb[0] * ra, pb[1] * ra, nx, ny, 1, 0);
            textured(b, vertices, light, cb, pb[0] * rb, pb[1] * rb, nx, ny, 1, 1);
            textured(b, vertices, light, cb, pa[0] * rb, pa[1] * rb, nx, ny, 0, 1);
        }
    }

    /**
     * Closes the square at z = 0, facing +z, as four triangles around the centre; each quad
     * repeats the centre vertex, which collapses it to a triangle.
     */
    static void cap(PoseStack.Pose pose, VertexConsumer vertices, int light, int color, float radius) {
        for (int i = 0; i < SQUARE.length; i++) {
            var a = SQUARE[i];
            var b = SQUARE[(i + 1) % SQUARE.length];
            vertex(pose, vertices, light, color, a[0] * radius, a[1] * radius, 0, 0, 0, 1);
            vertex(pose, vertices, light, color, b[0] * radius, b[1] * radius, 0, 0, 0, 1);
            vertex(pose, vertices, light, color, 0, 0, 0, 0, 0, 1);
            vertex(pose, vertices, light, color, 0, 0, 0, 0, 0, 1);
        }
    }

    /**
     * Walks the corners in reverse, giving a single quad whose winding is opposite to cap's, to
     * match its -z normal.
     */
    static void rootCap(PoseStack.Pose pose, VertexConsumer vertices, int light, int color, float radius) {
        for (int i = SQUARE.length - 1; i >= 0; i--) {
            vertex(pose, vertices, light, color, SQUARE[i][0] * radius, SQUARE[i][1] * radius, 0, 0, 0, -1);
        }
    }

    /**
     * Like vertex, but with per-corner UVs and z fixed at 0, so the texture stretches once across
     * each face of connect.
     */
    private static void textured(PoseStack.Pose pose, VertexConsumer vertices, int light, int color, float x, float y, float nx, float ny, float u, float v) {
        vertices.addVertex(pose, x / 16, y / 16, 0)
                .setColor(color)
                .setUv(u, v)
                .setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(light)
                .setNormal(pose, nx, ny, 0);
    }

    /**
     * Scales red, green and blue by amount, rounding and clamping each channel to 0..255, and
     * always returns full alpha, dropping the input's alpha. A channel of 250 at 1.025 gives
     * 256.25, which rounds to 256 and clamps to 255.
     */
    static int shade(int argb, float amount) {
        int r = Math.clamp(Math.round(((argb >> 16) & 0xFF) * amount), 0, 255);
        int g = Math.clamp(Math.round(((argb >> 8) & 0xFF) * amount), 0, 255);
        int b = Math.clamp(Math.round((argb & 0xFF) * amount), 0, 255);
        return 0xFF000000 | (r << 16) | (g << 8) | b;
    }

    /**
     * Builds an open truncated cone along +z, from radius ra at z = 0 to rb at z = length, in 16
     * faces of 22.5 degrees. Normals are radial and ignore the slope between the two radii.
     */
    static void tube(PoseStack pose, VertexConsumer vertices, int light, int color, float ra, float rb, float length) {
        var last = pose.last();
        for (int face = 0; face < 16; face++) {
            float a = (float) (face * Math.PI / 8);
            float b = (float) ((face + 1) * Math.PI / 8);
            float ax = (float) Math.sin(a), ay = (float) Math.cos(a);
            float bx = (float) Math.sin(b), by = (float) Math.cos(b);
            // Faces 0, 3, 6, 9, 12 and 15 get the brighter shade, so faces 15 and 0 sit side by
            // side in the same tone.
            int shade = shade(color, face % 3 == 0 ? 1.025f : 0.99f);
            vertex(last, vertices, light, shade, ax * ra, ay * ra, 0, ax, ay, 0);
            vertex(last, vertices, light, shade, bx * ra, by * ra, 0, bx, by, 0);
            vertex(last, vertices, light, shade, bx * rb, by * rb, length, bx, by, 0);
            vertex(last, vertices, light, shade, ax * rb, ay * rb, length, ax, ay, 0);
        }
    }

    /**
     * Draws a lock hanging along -y, elliptical in x and z with radii rx and ry, as three
     * eight-sided bands between depths 0, 0.25, 0.7 and the full length. The radius factor swells
     * to 0.58, then narrows to 0.24. The lock drifts toward +z by 0.15 of its depth: for length 8,
     * the rings sit at y 0, -2, -5.6 and -8, with z offsets 0, 0.3, 0.84 and 1.2.
     */
    static void lock(PoseStack pose, VertexConsumer vertices, int light, int color, float rx, float length, float ry) {
        var last = pose.last();
        float[] depth = {0, 0.25f, 0.7f, 1};
        float[] scale = {0.48f, 0.58f, 0.45f, 0.24f};
        for (int stage = 0; stage < 3; stage++) {
            for (int face = 0; face < 8; face++) {
                float a = (float) (face * Math.PI / 4), b = (float) ((face + 1) * Math.PI / 4);
                float ax = (float) Math.cos(a), az = (float) Math.sin(a), bx = (float) Math.cos(b), bz = (float) Math.sin(b);
                float y0 = -depth[stage] * length, y1 = -depth[stage + 1] * length;
                float taper0 = depth[stage] * length * 0.15f, taper1 = depth[stage + 1] * length * 0.15f;
                // Later stages are slightly brighter: 1.0, 1.018 and 1.036.
                int shade = shade(color, 1 + stage * 0.018f);
                // Normals lean toward -y, a little more at the lower ring of each band.
                vertex(last, vertices, light, shade, ax * rx * scale[stage], y0, az * ry * scale[stage] + taper0, ax, -0.2f, az);
                vertex(last, vertices, light, shade, bx * rx * scale[stage], y0, bz * ry * scale[stage] + taper0, bx, -0.2f, bz);
                vertex(last, vertices, light, shade, bx * rx * scale[stage + 1], y1, bz * ry * scale[stage + 1] + taper1, bx, -0.3f, bz);
                vertex(last, vertices, light, shade, ax * rx * scale[stage + 1], y1, az * ry * scale[stage + 1] + taper1, ax, -0.3f, az);
            }
        }
        // A small flat quad, 0.17 of each radius across, faces -y at the lock's end, at the same
        // drifted z as the last ring.
        float ex = rx * 0.17f, ez = ry * 0.17f, taper = length * 0.15f;
        vertex(last, vertices, light, color, -ex, -length, taper - ez, 0, -1, 0);
        vertex(last, vertices, light, color, ex, -length, taper - ez, 0, -1, 0);
        vertex(last, vertices, light, color, ex, -length, taper + ez, 0, -1, 0);
        vertex(last, vertices, light, color, -ex, -length, taper + ez, 0, -1, 0);
    }

    /**
     * Draws a torus around the z axis, lying in the xy plane: 16 steps around the major circle by
     * 6 around the tube, 96 quads in one unshaded colour.
     */
    static void ring(PoseStack pose, VertexConsumer vertices, int light, int color, float major, float minor) {
        var last = pose.last();
        for (int side = 0; side < 16; side++) {
            for (int seg = 0; seg < 6; seg++) {
                float a0 = (float) (side * Math.PI / 8), a1 = (float) ((side + 1) * Math.PI / 8);
                float b0 = (float) (seg * Math.PI / 3), b1 = (float) ((seg + 1) * Math.PI / 3);
                ringVertex(last, vertices, light, color, a0, b0, major, minor);
                ringVertex(last, vertices, light, color, a1, b0, major, minor);
                ringVertex(last, vertices, light, color, a1, b1, major, minor);
                ringVertex(last, vertices, light, color, a0, b1, major, minor);
            }
        }
    }

    private static void ringVertex(PoseStack.Pose pose, VertexConsumer vertices, int light, int color, float a, float b, float major, float minor) {
        float ca = (float) Math.cos(a), sa = (float) Math.sin(a), cb = (float) Math.cos(b), sb = (float) Math.sin(b);
        // The normal is the unit direction from the tube's centre circle to the point.
        vertex(pose, vertices, light, color, ca * (major + cb * minor), sa * (major + cb * minor), sb * minor, ca * cb, sa * cb, sb);
    }

    /**
     * Every vertex uses the texture's centre as its UV, so the texture adds only one uniform
     * sample across these surfaces.
     */
    private static void vertex(PoseStack.Pose pose, VertexConsumer vertices, int light, int color, float x, float y, float z, float nx, float ny, float nz) {
        vertices.addVertex(pose, x / 16, y / 16, z / 16)
                .setColor(color)
                .setUv(0.5f, 0.5f)
                .setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(light)
                .setNormal(pose, nx, ny, nz);
    }
}
