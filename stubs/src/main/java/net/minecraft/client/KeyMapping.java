// Stand-in for the host (Minecraft/NeoForge): only what quameto calls.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.client.settings.KeyConflictContext;

/** A named key binding that counts clicks and knows whether its key is held. */
public class KeyMapping {
    private static final List<KeyMapping> ALL = new ArrayList<>();
    private final String name;
    private final InputConstants.Key key;
    private int clicks;
    private boolean down;

    /**
     * The context is ignored, so isDown never checks whether it is active, unlike NeoForge's
     * isDown.
     */
    public KeyMapping(String name, KeyConflictContext context, InputConstants.Type type, int key, Category category) { this.name = name; this.key = type.getOrCreate(key); ALL.add(this); }
    public String getName() { return name; }
    public InputConstants.Key getKey() { return key; }
    public boolean isDown() { return down; }
    public boolean consumeClick() { if (clicks == 0) return false; clicks--; return true; }
    public static void click(InputConstants.Key key) { for (KeyMapping mapping : ALL) if (mapping.key == key) mapping.clicks++; }
    public static void set(InputConstants.Key key, boolean down) { for (KeyMapping mapping : ALL) if (mapping.key == key) mapping.down = down; }
    public record Category(Identifier id) {}
}
