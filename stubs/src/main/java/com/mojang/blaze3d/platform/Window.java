// Stand-in for the host (Minecraft/NeoForge): only what quameto calls.
package com.mojang.blaze3d.platform;

import java.util.HashSet;
import java.util.Set;

/** No real window: a size, a focus flag and the keys a run holds down. */
public class Window {
    private final int width, height;
    public boolean focused = true;
    public final Set<Integer> held = new HashSet<>();
    public Window(int width, int height) { this.width = width; this.height = height; }
    public long handle() { return 0L; }
    public int getGuiScaledWidth() { return width; }
    public int getGuiScaledHeight() { return height; }
}
