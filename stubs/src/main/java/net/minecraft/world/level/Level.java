// Stand-in for the host (Minecraft/NeoForge): only what quameto calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.shapes.VoxelShape;

/** No world simulation: a level holds block boxes that a run adds, nothing more. */
public class Level {
    public final List<AABB> blocks = new ArrayList<>();
    public Iterable<VoxelShape> getBlockCollisions(Player entity, AABB area) {
        List<VoxelShape> shapes = new ArrayList<>();
        for (AABB box : blocks) if (box.maxX > area.minX && box.minX < area.maxX && box.maxY > area.minY && box.minY < area.maxY && box.maxZ > area.minZ && box.minZ < area.maxZ) shapes.add(new VoxelShape(List.of(box)));
        return shapes;
    }
    /**
     * Ignores the context's block, fluid and entity settings and tests only the boxes in blocks,
     * unlike Minecraft, which traces world shapes.
     */
    public HitResult clip(ClipContext context) {
        HitResult best = new HitResult(context.to(), HitResult.Type.MISS);
        for (AABB box : blocks) {
            var hit = box.clip(context.from(), context.to());
            if (hit.isPresent() && hit.get().distanceToSqr(context.from()) < best.getLocation().distanceToSqr(context.from())) best = new HitResult(hit.get(), HitResult.Type.BLOCK);
        }
        return best;
    }
}
