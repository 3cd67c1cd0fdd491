package org.torsalia.gamemoderators;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Test helper: starts the stand-in server in a folder of its own, as ./start does, types the
 * console lines and returns all that it printed.
 */
public class Console {
    public static final String PLAYERS = "GameModerators\\moderation\\players\\";

    public static String run(Path folder, String... lines) throws Exception {
        Process server = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "standin.Host")
                .directory(folder.toFile()).redirectErrorStream(true).start();
        try (Writer input = new OutputStreamWriter(server.getOutputStream())) {
            input.write(String.join("\n", lines) + "\n");
        }
        String output = new String(server.getInputStream().readAllBytes());
        server.waitFor();
        return output;
    }

    public static JsonObject playerData(Path folder, String name) throws Exception {
        return JsonParser.parseString(Files.readString(folder.resolve(PLAYERS).resolve(name + ".json"))).getAsJsonObject();
    }
}
