// Stand-in for the host (Minecraft/NeoForge): only what quameto calls.
package net.minecraft.network.chat;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/** Text; a translatable reads through each mod's assets/MODID/lang/en_us.json, and a key no table has reads as itself. */
public final class MutableComponent implements Component {
    /**
     * Built once, always from en_us; the host reloads its language when the locale or resource
     * packs change.
     */
    private static Map<String, String> language;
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
        if (translatable) {
            Object[] shown = new Object[args.length];
            for (int i = 0; i < args.length; i++) shown[i] = args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]);
            String format = language().get(text);
            // String.format accepts any Java spec and throws on a bad one; the host takes only %s,
            // %n$s and %% and shows a bad format unformatted.
            b = new StringBuilder(format == null ? text : String.format(format, shown));
        }
        for (Component s : siblings) b.append(s.getString());
        return b.toString();
    }
    @Override public String toString() { return getString(); }
    /** The mods are found by the modId lines of every META-INF/neoforge.mods.toml on the class path. */
    private static synchronized Map<String, String> language() {
        if (language != null) return language;
        Map<String, String> table = new HashMap<>();
        ClassLoader loader = MutableComponent.class.getClassLoader();
        try {
            for (URL mods : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
                Matcher id = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(mods.openStream().readAllBytes(), StandardCharsets.UTF_8));
                while (id.find()) for (URL lang : Collections.list(loader.getResources("assets/" + id.group(1) + "/lang/en_us.json")))
                    try (var in = new InputStreamReader(lang.openStream(), StandardCharsets.UTF_8)) { table.putAll(new Gson().fromJson(in, new TypeToken<Map<String, String>>() {}.getType())); }
            }
        } catch (IOException e) { throw new UncheckedIOException(e); }
        return language = table;
    }
}
