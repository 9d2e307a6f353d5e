// Stand-in for the host (Minecraft/NeoForge): only what quameto calls.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

/** Every glyph is six pixels wide and nine high. */
public class Font {
    public final int lineHeight = 9;
    public int width(String text) { return text.length() * 6; }
    public int width(Component text) { return width(text.getString()); }
    public String plainSubstrByWidth(String text, int width) { return text.substring(0, Math.clamp(width / 6, 0, text.length())); }
}
