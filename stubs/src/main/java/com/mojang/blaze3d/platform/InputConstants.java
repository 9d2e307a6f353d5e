// Stand-in for the host (Minecraft/NeoForge): only what quameto calls.
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.Map;

public final class InputConstants {
    /**
     * Reads the run's held set, where the real method asks GLFW.
     */
    public static boolean isKeyDown(Window window, int key) { return window.held.contains(key); }
    public enum Type {
        KEYSYM, SCANCODE, MOUSE;
        private final Map<Integer, Key> keys = new HashMap<>();
        public Key getOrCreate(int value) { return keys.computeIfAbsent(value, v -> new Key(this, v)); }
    }
    public static final class Key {
        private final Type type;
        private final int value;
        private Key(Type type, int value) { this.type = type; this.value = value; }
        public Type getType() { return type; }
        public int getValue() { return value; }
    }
}
