// Stand-in for the host (Minecraft/NeoForge): only what quameto calls.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

/** Text without a language table: a translatable reads as its key, with its arguments in brackets. */
public final class MutableComponent implements Component {
    private final String text; private final boolean translatable; private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    MutableComponent(String text, boolean translatable, Object... args) { this.text = text; this.translatable = translatable; this.args = args; }
    public String getKey() { return text; }
    public Object[] getArgs() { return args; }
    public MutableComponent append(String more) { return append(Component.literal(more)); }
    public MutableComponent append(Component more) { siblings.add(more); return this; }
    @Override public MutableComponent copy() { MutableComponent c = new MutableComponent(text, translatable, args); c.siblings.addAll(siblings); return c; }
    @Override public String getString() {
        StringBuilder b = new StringBuilder(text);
        if (translatable && args.length > 0) { b.append('['); for (int i = 0; i < args.length; i++) b.append(i > 0 ? "," : "").append(args[i] instanceof Component c ? c.getString() : String.valueOf(args[i])); b.append(']'); }
        for (Component s : siblings) b.append(s.getString());
        return b.toString();
    }
    @Override public String toString() { return getString(); }
}
