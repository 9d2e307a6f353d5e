// Stand-in for the host (Minecraft/NeoForge): only what quameto calls.
package net.minecraft.client.model.geom.builders;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;

public class PartDefinition {
    private final CubeListBuilder cubes;
    private final PartPose pose;
    private final Map<String, PartDefinition> children = new LinkedHashMap<>();

    PartDefinition(CubeListBuilder cubes, PartPose pose) { this.cubes = cubes; this.pose = pose; }
    /**
     * The children of a part replaced under the same name are dropped here, whereas the game
     * copies them onto the new child.
     */
    public PartDefinition addOrReplaceChild(String name, CubeListBuilder cubes, PartPose pose) { PartDefinition child = new PartDefinition(cubes, pose); children.put(name, child); return child; }
    ModelPart bake(int textureWidth, int textureHeight) {
        Map<String, ModelPart> parts = new LinkedHashMap<>();
        children.forEach((name, child) -> parts.put(name, child.bake(textureWidth, textureHeight)));
        ModelPart part = new ModelPart(cubes.bake(textureWidth, textureHeight), parts);
        part.setPos(pose.x(), pose.y(), pose.z()); part.xRot = pose.xRot(); part.yRot = pose.yRot(); part.zRot = pose.zRot();
        return part;
    }
}
