/*
 * Builds two collision boxes for the legs, each placed by moving the player matrix to a hip offset
 * and tilting it by a walking swing, for TailCollision to test against.
 */
package dev.quameto;

import java.util.List;

import net.minecraft.world.phys.AABB;

import org.joml.Matrix4f;

public final class LegColliders {
    private LegColliders() {}

    private static final AABB LEG = new AABB(-0.128125D, 0.0D, -0.128125D, 0.128125D, 0.753125D, 0.128125D);

    public static List<TailCollision.BodyBox> create(Matrix4f player, float phase, float amount, boolean crouching) {
        TailCollision.BodyBox[] legs = new TailCollision.BodyBox[2];
        amount = Math.clamp(amount, 0.0F, 1.0F);
        for (int side = 0; side < 2; side++) {
            float sign = side == 0 ? -1.0F : 1.0F;
            // The right leg is offset by PI so the two legs swing in opposite directions; at full
            // amount the swing reaches ±1.4 radians.
            float bend = (float) Math.cos(phase * 0.6662F + (side == 0 ? 0.0D : Math.PI)) * 1.4F * amount;
            Matrix4f leg = new Matrix4f(player)
                .translate(sign * 1.9F / 16.0F, (crouching ? 12.2F : 12.0F) / 16.0F, (crouching ? 4.0F : 0.1F) / 16.0F)
                .rotateZ(-sign * 0.005F)
                .rotateY(-sign * 0.005F)
                .rotateX(bend);
            legs[side] = new TailCollision.BodyBox(leg, LEG);
        }
        return List.of(legs);
    }
}
