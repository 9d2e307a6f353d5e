// Stand-in for the host (Minecraft/NeoForge): only what quameto calls.
package net.minecraft.network.chat;

public interface Component {
    String getString();
    MutableComponent copy();
    static MutableComponent translatable(String key, Object... args) { return new MutableComponent(key, true, args); }
    static MutableComponent literal(String text) { return new MutableComponent(text, false); }
    static MutableComponent empty() { return literal(""); }
}
