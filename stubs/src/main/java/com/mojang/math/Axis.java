// Stand-in for the host (Minecraft/NeoForge): only what quameto calls.
package com.mojang.math;

import org.joml.Quaternionf;

/**
 * Only the positive axes; the real interface also has XN, YN and ZN.
 */
@FunctionalInterface
public interface Axis {
    Axis XP = radians -> new Quaternionf().rotationX(radians);
    Axis YP = radians -> new Quaternionf().rotationY(radians);
    Axis ZP = radians -> new Quaternionf().rotationZ(radians);
    Quaternionf rotation(float radians);
    default Quaternionf rotationDegrees(float degrees) { return rotation((float) Math.toRadians(degrees)); }
}
