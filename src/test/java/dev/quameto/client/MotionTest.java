/*
 * Drives the mod's motion helpers directly, outside any game. It covers spring limits and NaN
 * targets, tail bending under a box and relaxing without one, a body box's depth, and an ear
 * consumer that blends colour by height.
 */
package dev.quameto.client;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;

import dev.quameto.Spring;
import dev.quameto.TailCollision;

import java.util.Arrays;
import java.util.List;

import net.minecraft.world.phys.AABB;

import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;

class MotionTest {
    @Test void springsStayInsideTheirLimitCapDampedSpeedAndDropBadTargets() {
        Spring spring = new Spring(), damped = new Spring();
        // Asserting inside the loop holds each of the 40 ticks toward the far target 50 to 1.2,
        // not only the last tick.
        for (int i = 0; i < 40; i++) { spring.tick(50, 2, 0.35f); assertTrue(spring.sample(1) <= 1.2f); }
        assertTrue(spring.sample(1) > 1f);
        // After 60 NaN targets the value must sit near 0, not turn NaN.
        for (int i = 0; i < 60; i++) spring.tick(Float.NaN);
        assertEquals(0, spring.sample(1), 0.02);
        damped.tickDamped(1.1f, 2, 0.35f);
        assertTrue(damped.sample(1) > 0 && damped.sample(1) <= 0.1f);
        // Half a tick gives half the value, so sample blends linearly from the pre-tick 0.
        assertEquals(damped.sample(1) / 2, damped.sample(0.5f), 1e-6);
    }

    @Test void collisionBendsTheTailAwayWithinItsStepAndAngleLimitsAndRelaxesWithoutObstacles() {
        TailCollision collision = new TailCollision();
        float[] radii = new float[9], rest = new float[8];
        Arrays.fill(radii, 0.05f);
        List<AABB> above = List.of(new AABB(-1, 0.02, 0.1, 1, 1, 2));
        collision.tick(new Matrix4f(), 0.2f, radii, rest, rest, above);
        assertTrue(collision.bend(0, 1) > 0 && collision.bend(0, 1) <= 0.06f);
        for (int i = 1; i < 8; i++) assertTrue(Math.abs(collision.bend(i, 1)) <= 0.12f);
        for (int tick = 0; tick < 60; tick++) collision.tick(new Matrix4f(), 0.2f, radii, rest, rest, above);
        assertTrue(collision.bend(0, 1) <= 0.5f);
        for (int tick = 0; tick < 120; tick++) collision.tick(new Matrix4f(), 0.2f, radii, rest, rest, List.of());
        for (int i = 0; i < 8; i++) assertEquals(0, collision.bend(i, 1), 0.01);
        var box = new TailCollision.BodyBox(new Matrix4f().scale(2), new AABB(0, 0, 0, 1, 1, 1));
        // The numbers fit a box spanning 0..2 after the scale by 2. At x 2.5 the point lies 0.5
        // outside, so 0.6 − 0.5 = 0.1; the centre lies 1 from the nearest face, so 1 + 0.6 = 1.6.
        assertEquals(0.1, box.depth(2.5f, 1, 1, 0.6f), 1e-5);
        assertEquals(1.6, box.depth(1, 1, 1, 0.6f), 1e-5);
    }

    @Test void earGradientRunsFromTheRootColourToTheTipColourKeepingAlpha() {
        BufferBuilder out = new BufferBuilder();
        PoseStack pose = new PoseStack();
        pose.translate(0, 1, 0);
        GradientConsumer ear = new GradientConsumer(out, pose, 4, -1, 0, 1, 0xFF0000, 0x0000FF, 0.5f);
        // The stub buffer packs alpha, then red, green and blue, so the 9,9,9 passed here is
        // replaced and only the alpha of 128 survives.
        ear.addVertex(0, 1, 0).setColor(9, 9, 9, 128);
        assertEquals(0x80FF0000, out.color);
        ear.addVertex(0, 1 - 3 / 16f, 0).setColor(9, 9, 9, 255);
        assertEquals(0xFF800080, out.color);
        ear.addVertex(0, 0, 0).setColor(9, 9, 9, 255);
        assertEquals(0xFF0000FF, out.color);
    }
}
