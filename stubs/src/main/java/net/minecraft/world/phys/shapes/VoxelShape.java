// Stand-in for the host (Minecraft/NeoForge): only what quameto calls.
package net.minecraft.world.phys.shapes;

import java.util.List;

import net.minecraft.world.phys.AABB;

public record VoxelShape(List<AABB> boxes) {
    public List<AABB> toAabbs() { return boxes; }
}
