// Stand-in for the host (Minecraft/NeoForge): only what quameto calls.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.core.Direction;

/** Collects boxes at the current texture offset; baking turns them into cubes for a texture size. */
public class CubeListBuilder {
    private record Box(int u, int v, float x, float y, float z, float width, float height, float depth) {}
    private final List<Box> boxes = new ArrayList<>();
    private int u, v;

    public static CubeListBuilder create() { return new CubeListBuilder(); }
    public CubeListBuilder texOffs(int u, int v) { this.u = u; this.v = v; return this; }
    public CubeListBuilder addBox(float x, float y, float z, float width, float height, float depth) { boxes.add(new Box(u, v, x, y, z, width, height, depth)); return this; }
    List<ModelPart.Cube> bake(int textureWidth, int textureHeight) {
        List<ModelPart.Cube> cubes = new ArrayList<>();
        for (Box b : boxes) cubes.add(new ModelPart.Cube(b.u(), b.v(), b.x(), b.y(), b.z(), b.width(), b.height(), b.depth(), 0, 0, 0, false, textureWidth, textureHeight, EnumSet.allOf(Direction.class)));
        return cubes;
    }
}
