// Stand-in for the host (Minecraft/NeoForge): only what quameto calls.
package net.minecraft.client.model.geom;

import java.util.List;
import java.util.Map;
import java.util.Set;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.core.Direction;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/** A model part: boxes and child parts placed by a pivot and rotations, written as quads into a VertexConsumer. */
public class ModelPart {
    public float x, y, z, xRot, yRot, zRot;
    public boolean visible = true;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) { this.cubes = cubes; this.children = children; }
    public ModelPart getChild(String name) { return children.get(name); }
    public void setPos(float x, float y, float z) { this.x = x; this.y = y; this.z = z; }
    /**
     * The game's part also scales by its xScale, yScale and zScale after rotating; this stub has
     * no scale step.
     */
    public void translateAndRotate(PoseStack pose) {
        pose.translate(x / 16.0F, y / 16.0F, z / 16.0F);
        if (xRot != 0 || yRot != 0 || zRot != 0) pose.mulPose(new Quaternionf().rotationZYX(zRot, yRot, xRot));
    }
    public void render(PoseStack pose, VertexConsumer out, int light, int overlay) { render(pose, out, light, overlay, -1); }
    /**
     * The game's part also has a skipDraw flag that skips its own boxes but still draws its
     * children, and it skips a part with neither boxes nor children; this stub has neither check.
     */
    public void render(PoseStack pose, VertexConsumer out, int light, int overlay, int color) {
        if (!visible) return;
        pose.pushPose();
        translateAndRotate(pose);
        for (Cube cube : cubes) cube.compile(pose.last(), out, light, overlay, color);
        for (ModelPart child : children.values()) child.render(pose, out, light, overlay, color);
        pose.popPose();
    }

    /** A box in model units (1/16 block) with the usual box texture layout starting at (u, v). */
    public static class Cube {
        private record Face(Direction side, float[][] corners, float u0, float v0, float u1, float v1) {}
        private final Face[] faces;
        private final float textureWidth, textureHeight;

        public Cube(int u, int v, float x, float y, float z, float width, float height, float depth, float growX, float growY, float growZ, boolean mirror, float textureWidth, float textureHeight, Set<Direction> visibleFaces) {
            this.textureWidth = textureWidth; this.textureHeight = textureHeight;
            float x0 = x - growX, y0 = y - growY, z0 = z - growZ, x1 = x + width + growX, y1 = y + height + growY, z1 = z + depth + growZ;
            if (mirror) { float t = x0; x0 = x1; x1 = t; }
            float w = width, h = height, d = depth;
            List<Face> all = List.of(
                    new Face(Direction.DOWN, new float[][] {{x1, y1, z0}, {x0, y1, z0}, {x0, y1, z1}, {x1, y1, z1}}, u + d + w, v, u + d + w + w, v + d),
                    new Face(Direction.UP, new float[][] {{x0, y0, z1}, {x1, y0, z1}, {x1, y0, z0}, {x0, y0, z0}}, u + d, v, u + d + w, v + d),
                    new Face(Direction.WEST, new float[][] {{x0, y0, z0}, {x0, y0, z1}, {x0, y1, z1}, {x0, y1, z0}}, u, v + d, u + d, v + d + h),
                    new Face(Direction.NORTH, new float[][] {{x1, y0, z0}, {x0, y0, z0}, {x0, y1, z0}, {x1, y1, z0}}, u + d, v + d, u + d + w, v + d + h),
                    new Face(Direction.EAST, new float[][] {{x1, y0, z1}, {x1, y0, z0}, {x1, y1, z0}, {x1, y1, z1}}, u + d + w, v + d, u + d + w + d, v + d + h),
                    new Face(Direction.SOUTH, new float[][] {{x0, y0, z1}, {x1, y0, z1}, {x1, y1, z1}, {x0, y1, z1}}, u + d + w + d, v + d, u + d + w + d + w, v + d + h));
            faces = all.stream().filter(face -> visibleFaces.contains(face.side())).toArray(Face[]::new);
        }

        public void compile(PoseStack.Pose pose, VertexConsumer out, int light, int overlay, int color) {
            for (Face face : faces) {
                Vector3f normal = normal(face.side());
                float[][] uv = {{face.u1(), face.v0()}, {face.u0(), face.v0()}, {face.u0(), face.v1()}, {face.u1(), face.v1()}};
                for (int i = 0; i < 4; i++)
                    out.addVertex(pose, face.corners()[i][0] / 16.0F, face.corners()[i][1] / 16.0F, face.corners()[i][2] / 16.0F).setColor(color)
                            .setUv(uv[i][0] / textureWidth, uv[i][1] / textureHeight).setOverlay(overlay).setLight(light).setNormal(pose, normal.x, normal.y, normal.z);
            }
        }

        private static Vector3f normal(Direction side) {
            return switch (side) {
                case DOWN -> new Vector3f(0, 1, 0); case UP -> new Vector3f(0, -1, 0);
                case WEST -> new Vector3f(-1, 0, 0); case EAST -> new Vector3f(1, 0, 0);
                case NORTH -> new Vector3f(0, 0, -1); case SOUTH -> new Vector3f(0, 0, 1);
            };
        }
    }
}
