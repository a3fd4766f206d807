// Stand-in for Minecraft's start (net.minecraft.client.main.Main): loads the mods, joins a multiplayer world and plays from standard input.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1937;
import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_442;
import net.minecraft.class_638;

/**
 * Reads lines until standard input ends: "/..." is a command typed in chat, any other line the
 * GLFW name of a key that is pressed once (P, O, ESCAPE...). The client ticks after each line.
 */
public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws IOException {
        class_310 client = new class_310();
        for (ClientModInitializer mod : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) {
            mod.onInitializeClient();
        }
        client.method_1507(new class_442());
        class_437 shown = printScreen(client, null);
        client.connect(null);
        client.joinWorld(new class_638(class_1937.field_25179));
        client.method_1507(null);
        client.tick();
        shown = printScreen(client, shown);

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.startsWith("/")) {
                client.method_1562().method_45730(line.substring(1));
            } else if (!line.isEmpty()) {
                int key = keyCode(line);
                if (key < 0) {
                    System.out.println("Unknown key: " + line);
                } else {
                    long window = client.method_22683().method_4490();
                    client.field_1774.method_1466(window, key, 0, 1, 0);
                    client.field_1774.method_1466(window, key, 0, 0, 0);
                }
            }
            client.tick();
            shown = printScreen(client, shown);
        }
    }

    private static class_437 printScreen(class_310 client, class_437 shown) {
        class_437 screen = client.field_1755;
        if (screen != shown) {
            System.out.println("[Screen] " + (screen == null ? "none (in game)" : screen.method_25440().getString()));
        }
        return screen;
    }

    /** GLFW's key code for a key name: letters and digits are their own character, a few keys by name. */
    private static int keyCode(String name) {
        String key = name.toUpperCase();
        if (key.length() == 1 && Character.isLetterOrDigit(key.charAt(0))) return key.charAt(0);
        if (key.matches("F([1-9]|1[0-2])")) return 289 + Integer.parseInt(key.substring(1));
        return switch (key) {
            case "SPACE" -> 32;
            case "ESCAPE" -> 256;
            case "ENTER" -> 257;
            case "TAB" -> 258;
            case "BACKSPACE" -> 259;
            default -> -1;
        };
    }
}
