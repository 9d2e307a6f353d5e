// Stand-in for the host (Minecraft/NeoForge): only what quameto calls.
package net.minecraft.client.renderer.entity.player;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.util.Mth;

/** Draws no body of its own: it places the player's model and hands each frame to the added layers. */
public class AvatarRenderer<T extends AbstractClientPlayer> extends EntityRenderer<T, AvatarRenderState> implements RenderLayerParent<AvatarRenderState, PlayerModel> {
    private final PlayerModel model;
    private final List<RenderLayer<AvatarRenderState, PlayerModel>> layers = new ArrayList<>();

    public AvatarRenderer(boolean slim) { model = new PlayerModel(slim); }
    @Override public PlayerModel getModel() { return model; }
    public boolean addLayer(RenderLayer<AvatarRenderState, PlayerModel> layer) { return layers.add(layer); }
    @Override public AvatarRenderState createRenderState() { return new AvatarRenderState(); }
    @Override public void extractRenderState(T player, AvatarRenderState state, float partialTick) {
        var at = player.getPosition(partialTick);
        state.x = at.x; state.y = at.y; state.z = at.z; state.partialTick = partialTick;
        var camera = Minecraft.getInstance().gameRenderer.getMainCamera().position();
        state.distanceToCameraSq = at.distanceToSqr(camera);
        state.isInvisible = player.isInvisible(); state.isSpectator = player.isSpectator();
        state.bodyRot = Mth.rotLerp(partialTick, player.yBodyRotO, player.yBodyRot);
        // Left unwrapped, so it can fall outside -180 to 180; the host wraps it with wrapDegrees.
        state.yRot = Mth.rotLerp(partialTick, player.yHeadRotO, player.yHeadRot) - state.bodyRot;
        state.xRot = Mth.lerp(partialTick, player.xRotO, player.getXRot());
    }
    /** Places the model as the host does (turned by the body, flipped, scaled to 0.9375) and submits every layer. */
    public void submit(AvatarRenderState state, PoseStack pose, SubmitNodeCollector collector, int light) {
        model.setupAnim(state);
        pose.pushPose();
        // Only the body turn: the host also tilts sleeping, swimming and fall-flying players here.
        pose.mulPose(Axis.YP.rotationDegrees(180 - state.bodyRot));
        pose.scale(-0.9375F, -0.9375F, 0.9375F);
        pose.translate(0, -1.501F, 0);
        for (var layer : layers) layer.submit(pose, collector, light, state, state.yRot, state.xRot);
        pose.popPose();
    }
}
