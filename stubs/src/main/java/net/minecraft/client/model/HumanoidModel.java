// Stand-in for the host (Minecraft/NeoForge): only what quameto calls.
package net.minecraft.client.model;

import java.util.List;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.EntityRenderState;

/** The humanoid parts with their pivots; no boxes, since the stand-in draws no vanilla model. */
public class HumanoidModel<S extends EntityRenderState> {
    public final ModelPart head = part(0, 0, 0), body = part(0, 0, 0), rightArm = part(-5, 2, 0), leftArm = part(5, 2, 0), rightLeg = part(-1.9F, 12, 0), leftLeg = part(1.9F, 12, 0);
    protected static ModelPart part(float x, float y, float z) { ModelPart part = new ModelPart(List.of(), Map.of()); part.setPos(x, y, z); return part; }
    public void setupAnim(S state) {}
}
