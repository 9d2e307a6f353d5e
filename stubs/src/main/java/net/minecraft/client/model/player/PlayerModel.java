// Stand-in for the host (Minecraft/NeoForge): only what quameto calls.
package net.minecraft.client.model.player;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;

public class PlayerModel extends HumanoidModel<AvatarRenderState> {
    public final ModelPart rightSleeve = part(0, 0, 0), leftSleeve = part(0, 0, 0);
    public final boolean slim;
    public PlayerModel(boolean slim) { this.slim = slim; }
}
