package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.List;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1309;
import net.minecraft.class_1934;
import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Stand-in for the game server with Fabric Loader. It loads the mod as Fabric does, from the
 * fabric.mod.json on the classpath, hands the mod its command dispatcher, then reads console
 * lines from standard input until its end. The README lists the lines.
 */
public class Host {
    public final MinecraftServer server = new MinecraftServer();
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    public Host() throws Exception {
        // The server loads its banned-players list at start
        server.method_3760().method_14563().method_14630();
        JsonObject mod;
        try (Reader reader = new InputStreamReader(Host.class.getResourceAsStream("/fabric.mod.json"))) {
            mod = JsonParser.parseReader(reader).getAsJsonObject();
        }
        // Fabric also accepts an entry given as an object with adapter and value, but this stub
        // reads only plain class-name strings.
        for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("main")) {
            ((ModInitializer) Class.forName(entrypoint.getAsString()).getConstructor().newInstance()).onInitialize();
        }
        // Fabric passes a real registry access object here, but this stub passes null.
        CommandRegistrationCallback.EVENT.listeners.forEach(listener -> listener.register(dispatcher, null, true));
    }

    public static void main(String[] args) throws Exception {
        Host host = new Host();
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        for (String line = console.readLine(); line != null; line = console.readLine()) {
            try {
                host.console(line.trim());
            } catch (RuntimeException e) {
                System.out.println("Console line failed: " + e);
            }
        }
    }

    public void console(String line) {
        String[] words = line.split(" +");
        switch (words[0]) {
            case "join" -> server.method_3760().players.add(new class_3222(server, words[1],
                    Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4])));
            case "op" -> server.method_3760().operators.add(player(words[1]).method_7334());
            case "gamemode" -> player(words[1]).method_7336(class_1934.valueOf(words[2].toUpperCase()));
            case "fly" -> {
                player(words[1]).method_31549().field_7479 = Boolean.parseBoolean(words[2]);
                player(words[1]).method_31549().field_7478 = Boolean.parseBoolean(words[3]);
            }
            case "default" -> server.defaultGameMode = class_1934.valueOf(words[1].toUpperCase());
            case "mob" -> new class_1309(server.world,
                    Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]));
            case "tick" -> {
                for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
                    tick();
                }
            }
            case "list" -> server.method_3760().method_14571().forEach(player -> System.out.println(
                    player.method_5477().getString() + " " + player.gameMode
                    + " flying=" + player.method_31549().field_7479 + " mayfly=" + player.method_31549().field_7478
                    + (player.method_5687(4) ? " op" : "")
                    + (player.camera instanceof class_3222 target && target != player ? " watching=" + target.method_5477().getString() : "")));
            case "run" -> execute(line.substring(3).trim(), new class_2168(server, null));
            case "as" -> execute(line.split(" +", 3)[2], new class_2168(server, player(words[1])));
            case "leave" -> {
                player(words[1]).field_13987.method_14367(class_2561.method_30163("Disconnected"));
                disconnect(player(words[1]));
            }
            default -> System.out.println("Unknown console line: " + line);
        }
    }

    /**
     * Runs the tick listeners, then closes the connections that were asked to close during it.
     */
    public void tick() {
        // A game tick also moves the world and its entities, but here only the tick listeners run.
        ServerTickEvents.START_SERVER_TICK.listeners.forEach(listener -> listener.onStartTick(server));
        for (class_3222 player : List.copyOf(server.method_3760().method_14571())) {
            if (player.field_13987.disconnectReason != null) {
                disconnect(player);
            }
        }
    }

    private void disconnect(class_3222 player) {
        server.method_3760().players.remove(player);
        server.world.entities.remove(player);
        System.out.println(player.method_5477().getString() + " left: " + player.field_13987.disconnectReason.getString());
        ServerPlayConnectionEvents.DISCONNECT.listeners.forEach(listener -> listener.onPlayDisconnect(player.field_13987, server));
    }

    private void execute(String command, class_2168 source) {
        try {
            dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            source.method_9213(class_2561.method_30163(e.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            source.method_9213(class_2561.method_30163("An unexpected error occurred trying to execute that command"));
        }
    }

    private class_3222 player(String name) {
        return server.method_3760().method_14571().stream()
                .filter(player -> player.method_5477().getString().equals(name)).findFirst().orElseThrow();
    }
}
