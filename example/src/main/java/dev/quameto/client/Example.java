/*
 * Does the host's part and no more: a server and two clients, each a game of its own on the
 * stand-in loader, with quameto's @Mod classes constructed and their registration events posted.
 * Client b starts with the appearance in config/b; the games tick for three seconds, client a
 * presses the wardrobe key, and the run prints the screen and what each client knows of the other.
 */
package dev.quameto.client;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.neoforged.fml.loading.LocalGame;

import org.lwjgl.glfw.GLFW;

public final class Example {
    private static final String[] MODS = {"dev.quameto.Quameto", "dev.quameto.client.QuametoClient"};

    public static void main(String[] args) throws Exception {
        Path run = Files.createTempDirectory("quameto-example");
        Files.copy(Path.of(args.length > 0 ? args[0] : "example/config", "b", "quameto.json"), Files.createDirectories(run.resolve("b")).resolve("quameto.json"));
        UUID idA = new UUID(0, 0xA), idB = new UUID(0, 0xB);
        LocalGame server = LocalGame.server(run.resolve("server"), MODS), a = LocalGame.client(run.resolve("a"), MODS), b = LocalGame.client(run.resolve("b"), MODS);
        server.connect(a, idA);
        server.connect(b, idB);
        server.tick(60);
        System.out.println("a knows b: " + a.call(Example.class, "styleOf", idB));
        System.out.println("b knows a: " + b.call(Example.class, "styleOf", idA));
        a.call(Example.class, "press", GLFW.GLFW_KEY_K);
        server.tick();
        System.out.println("a's screen: " + a.call(Example.class, "screen"));
        server.stop();
    }

    private static String styleOf(UUID id) {
        AbstractClientPlayer player = Minecraft.getInstance().level.getPlayerByUUID(id);
        var style = QuametoClient.appearance(player);
        return "ears " + style.ears() + ", tail " + style.tail() + ", collar " + style.collar() + ", fur #" + Integer.toHexString(style.fur())
                + "; drawn: " + Minecraft.getInstance().render(1).vertices() + " vertices";
    }
    private static void press(int key) { Minecraft.getInstance().press(key); Minecraft.getInstance().release(key); }
    private static String screen() {
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.render(1);
        StringBuilder shown = new StringBuilder(minecraft.screen.getClass().getSimpleName() + " \"" + minecraft.screen.getTitle().getString() + "\"");
        for (String call : minecraft.lastGui.drawn) if (call.startsWith("text ")) shown.append("\n  ").append(call.substring(5));
        return shown.toString();
    }
}
