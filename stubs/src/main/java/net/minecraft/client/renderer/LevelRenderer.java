// Stand-in for the host (Minecraft/NeoForge): only what quameto calls.
package net.minecraft.client.renderer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class LevelRenderer {
    /** No world lighting: every block is at full block and sky light. */
    public static int getLightColor(Level level, BlockPos pos) { return 15 << 20 | 15 << 4; }
}
