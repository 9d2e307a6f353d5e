/*
 * Wraps the render method of the Entity Model Features part classes so that a part
 * PettingRenderState reports as hidden draws nothing. Any other part runs the original render with
 * unchanged arguments.
 */
package dev.quameto.mixin.client;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.quameto.client.PettingRenderState;

import net.minecraft.client.model.geom.ModelPart;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;

// Applies only when Entity Model Features is present; its part classes override ModelPart rendering.
@Pseudo
@Mixin(targets = {
        "traben.entity_model_features.models.parts.EMFModelPart",
        "traben.entity_model_features.models.parts.EMFModelPartWithState",
        "traben.entity_model_features.models.parts.EMFModelPartVanilla"
}, remap = false, priority = 2000)
abstract class EmfArmMixin {
    @WrapMethod(method = "render(Lcom/mojang/blaze3d/vertex/PoseStack;Lcom/mojang/blaze3d/vertex/VertexConsumer;III)V", remap = false)
    private void quameto$replaceEmfArm(PoseStack pose, VertexConsumer out, int light, int overlay, int color, Operation<Void> original) {
        // The cast through Object is needed because the mixin class is not a ModelPart at compile
        // time. At runtime, this is the targeted part instance.
        if (!PettingRenderState.hidden((ModelPart) (Object) this)) {
            original.call(pose, out, light, overlay, color);
        }
    }
}
