/*
 * Decides which player arm ModelParts stay hidden while a petting arm is drawn in their place.
 * register records each arm part in ARMS with bit 1 for right or 2 for left. player() writes a
 * per-thread mask for the player about to render and returns a Scope whose close restores the
 * earlier mask, so nested scopes unwind in order when used with try-with-resources. hidden then
 * checks a part's bit against the current mask; active reports whether any mask is set.
 */
package dev.quameto.client;

import dev.quameto.PetRules;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.world.entity.HumanoidArm;

public final class PettingRenderState {
    /**
     * Weak keys let ModelParts from discarded models be dropped without unregistering, and the
     * synchronized wrapper allows calls from several threads.
     */
    private static final Map<ModelPart, Integer> ARMS = Collections.synchronizedMap(new WeakHashMap<>());
    private static final ThreadLocal<Integer> MASK = ThreadLocal.withInitial(() -> 0);

    private PettingRenderState() {
    }

    /**
     * Registering a part again just overwrites its bit.
     */
    public static void register(ModelPart right, ModelPart left) {
        ARMS.put(right, 1);
        ARMS.put(left, 2);
    }

    /**
     * Parts never registered get 0 and are never hidden.
     */
    public static boolean hidden(ModelPart part) {
        int mask = MASK.get();
        return mask != 0 && (mask & ARMS.getOrDefault(part, 0)) != 0;
    }

    public static boolean hideFirstPerson() {
        return PettingClient.hideVanillaHands();
    }

    public static boolean active() {
        return MASK.get() != 0;
    }

    /**
     * Registers both arm pairs of the player's model each call. It then replaces the mask rather
     * than combining it: 1 for a right main arm, 2 for a left one, 0 when no replacement arm is
     * active.
     */
    public static Scope player(AbstractClientPlayer player) {
        EntityRenderer<? super AbstractClientPlayer, ?> entityRenderer =
                Minecraft.getInstance().getEntityRenderDispatcher().getRenderer(player);
        if (entityRenderer instanceof AvatarRenderer<?> renderer) {
            PlayerModel model = renderer.getModel();
            register(model.rightArm, model.leftArm);
            register(model.rightSleeve, model.leftSleeve);
        }
        int previous = MASK.get();
        boolean replacing = Minecraft.getInstance().screen == null &&
                !player.isInvisible() &&
                PetRules.usable(player) &&
                PettingClient.armActive(player.getUUID());
        // 1 hides the right arm, 2 the left one
        MASK.set(replacing ? player.getMainArm() == HumanoidArm.RIGHT ? 1 : 2 : 0);
        // The caller must close this Scope, or the mask leaks into later renders on this thread.
        return new Scope(previous);
    }

    public static final class Scope implements AutoCloseable {
        private final int previous;

        private Scope(int previous) {
            this.previous = previous;
        }

        @Override
        public void close() {
            MASK.set(previous);
        }
    }
}
