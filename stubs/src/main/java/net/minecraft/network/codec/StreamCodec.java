// Stand-in for the host (Minecraft/NeoForge): only what quameto calls.
package net.minecraft.network.codec;

public interface StreamCodec<B, V> {
    V decode(B buffer);
    void encode(B buffer, V value);
}
