/*
 * Wraps renderHandsWithItems so that nothing in first person, hands or held items, is drawn while
 * PettingRenderState.hideFirstPerson() is true. Otherwise, the original runs with the same partial
 * tick, pose stack, collector, player and light.
 */
package dev.quameto.mixin.client;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.mojang.blaze3d.vertex.PoseStack;

import dev.quameto.client.PettingRenderState;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(value = ItemInHandRenderer.class, priority = 2000)
abstract class ItemInHandRendererMixin {
    @WrapMethod(method = "renderHandsWithItems")
    private void quameto$replaceFirstPersonHands(float partial, PoseStack pose, SubmitNodeCollector collector, LocalPlayer player, int light, Operation<Void> original) {
        // The check runs on every call, so first-person rendering resumes on the first frame it
        // returns false.
        if (!PettingRenderState.hideFirstPerson()) {
            original.call(partial, pose, collector, player, light);
        }
    }
}
