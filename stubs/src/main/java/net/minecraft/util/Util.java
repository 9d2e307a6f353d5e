// Stand-in for the host (Minecraft/NeoForge): only what quameto calls.
package net.minecraft.util;

import java.util.function.LongSupplier;

public final class Util {
    /** Nanosecond clock; a test may replace it to move time. */
    public static LongSupplier timeSource = System::nanoTime;
    private Util() {}
    public static long getMillis() { return timeSource.getAsLong() / 1_000_000L; }
}
