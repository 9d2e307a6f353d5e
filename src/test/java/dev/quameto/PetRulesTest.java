/*
 * Checks PetRules: whether a point lies within reach of a styled part, how missing parts and bad
 * arguments are refused, and where a player's shoulder sits as body yaw, crouch and main arm
 * change. The last test builds a bare client player and mutates its fields directly.
 */
package dev.quameto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class PetRulesTest {
    @Test
    void shapeAcceptsPointsNearTheTailAndEarsOnly() {
        Appearance s = Appearance.DEFAULT;
        // Part 0 takes a point at height 0.85 and part 1 one at 1.78 with the same last argument
        // of 1; moving part 0's point out to x 3 puts it beyond reach.
        assertTrue(PetRules.withinShape(s, 0, 0, 0.85F, 0, 1));
        assertTrue(PetRules.withinShape(s, 1, 0.1F, 1.78F, 0, 1));
        assertFalse(PetRules.withinShape(s, 0, 3, 0.85F, 0, 1));
        // The ear sphere sits at head height, so a point at hip height is out of an ear's reach.
        assertFalse(PetRules.withinShape(s, 2, 0, 0.3F, 0, 1));
    }

    @Test
    void shapeRefusesMissingPartsAndBadArguments() {
        // Each call differs from an accepted one in a single way: an Appearance.NONE style, part
        // 3, a NaN coordinate, or 0 as the last argument.
        assertFalse(PetRules.withinShape(Appearance.NONE, 0, 0, 0.85F, 0, 1));
        assertFalse(PetRules.withinShape(Appearance.NONE, 1, 0, 1.78F, 0, 1));
        assertFalse(PetRules.withinShape(Appearance.DEFAULT, 3, 0, 1.78F, 0, 1));
        assertFalse(PetRules.withinShape(Appearance.DEFAULT, 0, Float.NaN, 0.85F, 0, 1));
        assertFalse(PetRules.withinShape(Appearance.DEFAULT, 0, 0, 0.85F, 0, 0));
    }

    @Test
    void shoulderFollowsBodyArmAndCrouchAndBusyPlayersCannotPet() {
        var player = new AbstractClientPlayer(new ClientLevel(), new UUID(0, 1));
        assertTrue(PetRules.usable(player));
        // With body yaw 0 and the default main arm, the shoulder sits at x -0.28, height 1.4.
        assertEquals(0, new Vec3(-0.28, 1.4, 0).distanceToSqr(PetRules.shoulder(player)), 1e-9);
        player.yBodyRot = 90; player.crouching = true; player.mainArm = HumanoidArm.LEFT;
        // Crouching drops the height by 0.25 to 1.15, the left arm puts the side offset on the
        // other side, and body yaw 90 turns that offset from x onto z, giving (0, 1.15, 0.28).
        assertEquals(0, new Vec3(0, 1.15, 0.28).distanceToSqr(PetRules.shoulder(player)), 1e-9);
        player.passenger = true;
        // Riding as a passenger alone makes the same player unusable for petting.
        assertFalse(PetRules.usable(player));
    }
}
