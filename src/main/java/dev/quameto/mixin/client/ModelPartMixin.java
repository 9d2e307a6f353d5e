/*
 * Wraps ModelPart.render so that any part PettingRenderState reports as hidden is skipped. Its
 * child parts, which the original call would render, are skipped with it. This is the vanilla
 * counterpart of the Entity Model Features hook.
 */
package dev.quameto.mixin.client;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.quameto.client.PettingRenderState;

import net.minecraft.client.model.geom.ModelPart;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(value = ModelPart.class, priority = 2000)
abstract class ModelPartMixin {
    @WrapMethod(method = "render(Lcom/mojang/blaze3d/vertex/PoseStack;Lcom/mojang/blaze3d/vertex/VertexConsumer;III)V")
    private void quameto$hideReplacedArm(PoseStack pose, VertexConsumer out, int light, int overlay, int color, Operation<Void> original) {
        // A skipped part leaves the pose stack untouched, because the original call, which pushes
        // and pops it, never runs.
        if (!PettingRenderState.hidden((ModelPart) (Object) this)) {
            original.call(pose, out, light, overlay, color);
        }
    }
}
