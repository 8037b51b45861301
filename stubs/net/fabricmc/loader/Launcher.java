// Host stand-in for Fabric Loader (see README): it starts the mod as the loader does; not the loader's code.
package net.fabricmc.loader;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

/** Reads fabric.mod.json and calls its main, then its client entrypoints, once per run. */
public final class Launcher {
    private static boolean started;

    private Launcher() {
    }

    public static synchronized void start() throws IOException, ReflectiveOperationException {
        if (started) {
            return;
        }
        started = true;
        String metadata;
        try (InputStream input = Launcher.class.getResourceAsStream("/fabric.mod.json")) {
            metadata = new String(input.readAllBytes(), StandardCharsets.UTF_8);
        }
        for (String name : entrypoints(metadata, "main")) {
            ((ModInitializer) Class.forName(name).getDeclaredConstructor().newInstance()).onInitialize();
        }
        for (String name : entrypoints(metadata, "client")) {
            ((ClientModInitializer) Class.forName(name).getDeclaredConstructor().newInstance()).onInitializeClient();
        }
    }

    private static List<String> entrypoints(String metadata, String side) {
        List<String> names = new ArrayList<>();
        // Entries are read only as plain quoted strings, whereas the real loader also accepts
        // objects with an adapter and value, whose quoted keys and values this pattern would take
        // as class names.
        Matcher list = Pattern.compile("\"" + side + "\"\\s*:\\s*\\[([^\\]]*)]").matcher(metadata);
        if (list.find()) {
            Matcher name = Pattern.compile("\"([^\"]+)\"").matcher(list.group(1));
            while (name.find()) {
                names.add(name.group(1));
            }
        }
        return names;
    }
}
