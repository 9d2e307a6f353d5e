/*
 * Registers PlayerModel parts with PettingRenderState. The rightSleeve and leftSleeve pair is
 * registered alongside the rightArm and leftArm pair. This happens at construction and again
 * after setupAnim while petting is active.
 */
package dev.quameto.mixin.client;

import dev.quameto.client.PettingRenderState;

import net.minecraft.client.model.player.PlayerModel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PlayerModel.class)
abstract class PlayerModelMixin {
    @Inject(method = "<init>", at = @At("RETURN"))
    private void quameto$registerSleeves(CallbackInfo ci) {
        PlayerModel model = (PlayerModel) (Object) this;
        // The HumanoidModel hook already registered this pair when the superclass constructor
        // returned, so register receives it twice per construction.
        PettingRenderState.register(model.rightArm, model.leftArm);
        PettingRenderState.register(model.rightSleeve, model.leftSleeve);
    }

    // Registers the arm and sleeve parts again after each animation setup while petting is active.
    @Inject(method = "setupAnim(Lnet/minecraft/client/renderer/entity/state/AvatarRenderState;)V", at = @At("RETURN"))
    private void quameto$refreshSleeves(CallbackInfo ci) {
        if (PettingRenderState.active()) {
            quameto$registerSleeves(ci);
        }
    }
}
