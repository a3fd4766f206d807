/*
 * Starts the mod once per JVM and gives each test a fresh client in a multiplayer overworld, plus
 * helpers to press keys, type commands, click on drawn text and capture output. The static block
 * deletes the config, runs the client entrypoints with a directory holding a minimap mod's
 * fabric.mod.json on the context class loader, and records the output, the file written and the
 * pack state after one tick. start() then deletes the file again and reloads, so every test begins
 * from defaults in the one ConfigManager they share.
 */
package com.velnotec.noleaks;

import com.velnotec.noleaks.config.ConfigManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_11909;
import net.minecraft.class_1937;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_638;

/**
 * Starts the mod once, as Fabric does, with a known minimap mod beside it, and gives each test a
 * fresh client in a multiplayer world.
 */
final class TestGame {
    /**
     * A class loader whose extra directory holds only a fabric.mod.json with the minimap mod's id;
     * runClientEntrypoints makes it the context loader.
     */
    static final ClassLoader WITH_MINIMAP_MOD;
    static final String CONFIG_AT_START;
    static final String OUTPUT_AT_START;
    static final Set<String> PACKS_AFTER_FIRST_TICK;
    static final int RELOADS_AFTER_FIRST_TICK;

    static {
        // Runs once, on first use of the class, so the start-up values below are recorded once for
        // every test class.
        try {
            // A relative path, so the directory is created under the working directory.
            Path minimap = Files.createDirectories(Path.of("minimap-mod"));
            Files.writeString(minimap.resolve("fabric.mod.json"), "{\"id\": \"xaerominimap\"}");
            // The test class loader is the parent, so every other class resolves as usual.
            WITH_MINIMAP_MOD = new URLClassLoader(new URL[]{minimap.toUri().toURL()}, TestGame.class.getClassLoader());
            class_310 client = new class_310();
            // The file is deleted so that the entrypoint run has to write it from defaults.
            Files.deleteIfExists(ConfigManager.path());
            OUTPUT_AT_START = output(TestGame::runClientEntrypoints);
            CONFIG_AT_START = Files.readString(ConfigManager.path());
            // One tick lets the queued pack change be applied before the enabled packs and reload
            // count are read.
            client.tick();
            PACKS_AFTER_FIRST_TICK = Set.copyOf(client.method_1520().enabledIds());
            RELOADS_AFTER_FIRST_TICK = client.resourceReloads;
        } catch (IOException e) {
            // Turns an IOException into a failed class initialization.
            throw new ExceptionInInitializerError(e);
        }
    }

    private TestGame() {
    }

    /** Default settings, and a new client that has joined a multiplayer world in the overworld. */
    static class_310 start() {
        try {
            // With the file gone, the load that follows starts from defaults.
            Files.deleteIfExists(ConfigManager.path());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ConfigManager.load();
        class_310 client = new class_310();
        // A null server is treated as multiplayer by the mod.
        client.connect(null);
        client.joinWorld(new class_638(class_1937.field_25179));
        // One tick lets the join handlers run before the test acts.
        client.tick();
        return client;
    }

    /** Runs the client entrypoints that fabric.mod.json names, with the minimap mod on the class path. */
    static void runClientEntrypoints() {
        Thread thread = Thread.currentThread();
        ClassLoader original = thread.getContextClassLoader();
        thread.setContextClassLoader(WITH_MINIMAP_MOD);
        try {
            for (ClientModInitializer mod : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) {
                mod.onInitializeClient();
            }
        } finally {
            // Restored in finally so that a failing entrypoint does not leave the minimap loader
            // as the context loader.
            thread.setContextClassLoader(original);
        }
    }

    /**
     * Swaps System.out for an autoflushing buffer while the action runs and always restores it,
     * returning everything printed in the meantime.
     */
    static String output(Runnable action) {
        PrintStream original = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            action.run();
        } finally {
            System.setOut(original);
        }
        return out.toString();
    }

    static String configFile() throws IOException {
        return Files.readString(ConfigManager.path());
    }

    static void press(class_310 client, int key) {
        // Sends the key with scancode 0, action 1 (GLFW's press) and no modifiers, then ticks so
        // that queued work runs.
        client.field_1774.method_1466(client.method_22683().method_4490(), key, 0, 1, 0);
        client.tick();
    }

    static void command(class_310 client, String command) {
        // The command is sent without a leading slash, then the client ticks.
        client.method_1562().method_45730(command);
        client.tick();
    }

    static String lastChat(class_310 client) {
        var messages = client.field_1705.method_1743().messages;
        // Returns null when chat is empty, otherwise the newest message's text.
        return messages.isEmpty() ? null : messages.get(messages.size() - 1).getString();
    }

    static class_332 render(class_437 screen) {
        class_332 context = new class_332();
        // The mouse is placed at (-1, -1) so nothing is drawn as hovered.
        screen.method_25394(context, -1, -1, 0);
        return context;
    }

    /** Clicks on the text drawn on the screen, as a person would. */
    static void click(class_437 screen, String text) {
        // Uses the first drawn text that matches exactly, and fails the test if the label was not
        // drawn at all.
        class_332.Drawn drawn = render(screen).drawn.stream().filter(d -> d.text().equals(text)).findFirst()
                .orElseThrow(() -> new AssertionError("not drawn: " + text));
        // Clicks one pixel inside the top-left corner of the label, so the click lands on the
        // widget behind it.
        screen.method_25402(new class_11909(drawn.x() + 1, drawn.y() + 1), false);
    }
}
