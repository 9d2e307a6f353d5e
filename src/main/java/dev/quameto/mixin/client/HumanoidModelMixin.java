/*
 * Passes the two HumanoidModel parts held in rightArm and leftArm to PettingRenderState. This
 * happens once when the constructor returns, and again at the end of each setupAnim call while
 * PettingRenderState.active() is true.
 */
package dev.quameto.mixin.client;

import dev.quameto.client.PettingRenderState;

import net.minecraft.client.model.HumanoidModel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(HumanoidModel.class)
abstract class HumanoidModelMixin {
    @Inject(method = "<init>", at = @At("RETURN"))
    private void quameto$registerArms(CallbackInfo ci) {
        HumanoidModel<?> model = (HumanoidModel<?>) (Object) this;
        PettingRenderState.register(model.rightArm, model.leftArm);
    }

    // Registers the arm parts again after each animation setup while petting is active.
    @Inject(method = "setupAnim(Lnet/minecraft/client/renderer/entity/state/HumanoidRenderState;)V", at = @At("RETURN"))
    private void quameto$refreshArms(CallbackInfo ci) {
        if (PettingRenderState.active()) {
            // Reuses the constructor hook, which ignores the callback info passed to it.
            quameto$registerArms(ci);
        }
    }
}
