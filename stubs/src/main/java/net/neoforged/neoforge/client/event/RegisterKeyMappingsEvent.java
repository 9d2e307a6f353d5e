// Stand-in for the host (Minecraft/NeoForge): only what quameto calls.
package net.neoforged.neoforge.client.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.neoforged.bus.api.Event;

public class RegisterKeyMappingsEvent extends Event {
    public final List<KeyMapping.Category> categories = new ArrayList<>();
    public final List<KeyMapping> mappings = new ArrayList<>();
    public void registerCategory(KeyMapping.Category category) { categories.add(category); }
    /**
     * Only kept in this list. NeoForge adds the mapping to the game options' keys.
     */
    public void register(KeyMapping mapping) { mappings.add(mapping); }
}
