package org.torsalia.gamemoderators;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.stream.Stream;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.registry.RegistryEntryAddedCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3335;
import net.minecraft.class_3336;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import org.torsalia.gamemoderators.command.BackupCommand;
import org.torsalia.gamemoderators.command.ModeratorCommand;
import org.torsalia.gamemoderators.command.PermissionsCommand;
import org.torsalia.gamemoderators.command.SpectateCommand;
import org.torsalia.gamemoderators.command.WarnCommand;
import org.torsalia.gamemoderators.event.onEntityTick;

/**
 * Mod entry point. All state is static, so commands and event callbacks share one set of paths,
 * lists and settings. Every path is relative to the process working directory.
 */
public class GameModerators implements ModInitializer {
    // Initialize variables
    public static final String MODERATORS_FILE = "GameModerators\\moderation\\moderators.dat"; //File to store moderator names
    public static final String advancedSettingsFile = "GameModerators\\advanced_settings.json"; //File to store advanced system settings

    // Player warning related variables below
    public static final File warningsDirectory = new File("GameModerators\\moderation\\players\\"); //Where to store player warnings
    public static final String automodFile = "GameModerators\\moderation\\automod_settings.json"; //Config file path as a string
    public static final File autoModBannedFile = new File("GameModerators\\moderation\\auto_banned_players.json");//List of players banned by auto-moderator
    public static final String backupDirectory = "GameModerators\\backups\\";

    // Server-related variables below
    public static class_3335 automodBannedPlayerList = new class_3335(autoModBannedFile); //Managing banned players
    public static class_3335 bannedPlayerList = new class_3335(new File("banned-players.json"));

    public static boolean anticheatEnabled;//Whether anti-cheat is enabled

    //Initialize a few additional variables
    public static String moderatorGamemode = "SPECTATOR"; //Moderator's operating game mode
    public static MinecraftServer server;
    public static final Gson gson = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Automatic banning acts only when this is above zero, so the default of -1, or 0, turns it
     * off.
     */
    public static int maxWarnings;

    static {
        // This runs at class load, before onInitialize, so the anti-cheat settings file is created
        // or read first. An IOException stops class loading as a RuntimeException.
        try {
            anticheatEnabled = VariableHandling.getAnticheatEnabled();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    //Start the mod process
    @Override
    public void onInitialize() {
        //Initialize some variables
        modSetup(); //Initialize files and directories neccessary for auto-moderation
        // modSetup must run first: it loads maxWarnings for the tick handler and creates the
        // moderators file, which moderators() needs or it throws.
        eventSetup(); // Set up the required events to make basic punishement/automoderation work
        registerCommands(); //Initialize all the commands the mod has
        System.out.println(Arrays.toString(VariableHandling.moderators()) + " are game moderators");
        System.out.println("Anti-cheat enabled = " + anticheatEnabled);

        //Initialize moderator-anticheat events
        onEntityTick.initialize();
    }
    private static void registerCommands() {
        CommandRegistrationCallback.EVENT.register((dispatcher, commandBuildContext, dedicated) -> {
            ModeratorCommand.register(dispatcher);
            SpectateCommand.register(dispatcher);
            PermissionsCommand.register(dispatcher);
            WarnCommand.register(dispatcher);
            BackupCommand.register(dispatcher);
        });
        // Add a callback to print registered entries to the console
        RegistryEntryAddedCallback.event(class_7923.field_41192).register((rawId, id, object) ->
                System.out.println("Registered command: " + id));
    }
    private static void modSetup() {
        // Initialize some variables for auto-moderation
        File moderatorsFile = new File(MODERATORS_FILE);
        File autoModFile = new File(automodFile);
        File backupDir = new File(backupDirectory);
        try {
            // Directories are made before files because createNewFile does not create parents.
            // Making the players folder also creates the moderation folder that moderators.dat
            // lives in.
            if (!backupDir.exists()) {
                backupDir.mkdirs();
            }
            // Create required files for auto-moderation
            if (!warningsDirectory.exists()) {
                warningsDirectory.mkdirs();
            }
            if (!moderatorsFile.exists()) {
                moderatorsFile.createNewFile();
            }
            if (!autoModBannedFile.exists()) {
                autoModBannedFile.createNewFile();
            }
            // Load the earlier automatic bans, so that saving the list with a new one keeps them
            automodBannedPlayerList.method_14630();
            // Initialize some variables made for config file of warning system
            JsonObject automodSettings = new JsonObject();
            if (!autoModFile.exists()) {
                autoModFile.createNewFile();
                // Write default warning system settings to the file if it's a brand new file created
                try {
                    // The default is stored as the string "-1". getAsInt parses it, so the value
                    // may be written either as a string or as a number.
                    automodSettings.addProperty("max_warnings", "-1");
                    FileWriter writer = new FileWriter(automodFile);
                    gson.toJson(automodSettings, writer);
                    writer.close();
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            } else {
                // Read the existing warning system settings
                try (FileReader reader = new FileReader(autoModFile)) {
                    // The existing file must be a JSON object with max_warnings. Otherwise get
                    // returns null and the getAsInt below throws a NullPointerException, which
                    // this catch does not handle, so startup fails.
                    automodSettings = new JsonParser().parse(reader).getAsJsonObject();
                }
            }
            // Load maxWarnings from config file
            maxWarnings = automodSettings.get("max_warnings").getAsInt();
        } catch (IOException e) {
            // Handle IO errors here
            throw new RuntimeException(e);
        }
    }
    private static void eventSetup() {
        // Check every online player on each server tick
        ServerTickEvents.START_SERVER_TICK.register((MinecraftServer server) -> server.method_3760().method_14571().forEach(player -> {
            // Check if the player has a warnings file, and create one if needed
            File playerFile = new File(warningsDirectory, player.method_5477().getString() + ".json");
            // Files are keyed by the player's name. A name with no file starts at 0 warnings and
            // status online.
            if (!playerFile.exists()) {
                try {
                    JsonObject playerData = new JsonObject();
                    playerData.addProperty("warnings", 0);
                    playerData.addProperty("status", "online");
                    FileWriter writer = new FileWriter(playerFile);
                    gson.toJson(playerData, writer);
                    writer.close();
                } catch (IOException e) {
                    // Handle IO errors here
                    throw new RuntimeException(e);
                }
            }
            int warnings = getPlayerWarnings(player.method_5477().getString());
            try {
                JsonObject playerData = getPlayerData(playerFile);
                // The ban happens only above the limit. With max_warnings 3, the fourth warning
                // bans.
                if (warnings > maxWarnings && (maxWarnings > 0)) {
                    class_3336 bannedPlayerEntry = new class_3336(player.method_7334());
                    server.method_3760().method_14563().method_14633(bannedPlayerEntry);
                    // The same entry goes into both lists, and the status is persisted. Lifting a
                    // ban means clearing all three.
                    automodBannedPlayerList.method_14633(bannedPlayerEntry);
                    try {
                        playerData.addProperty("status", "banned");
                        writePlayerData(playerFile, playerData);
                    } catch (IOException e) {
                        // If the status write fails, it is only logged. The list entries added
                        // above still stand.
                        e.printStackTrace();
                    }
                }
                // Any one of the three sources is enough to disconnect the player on every tick. A
                // file with status banned alone still triggers it.
                if (playerData.get("status").getAsString().equals("banned") ||
                        automodBannedPlayerList.method_14650(player.method_7334()) ||
                        server.method_3760().method_14563().method_14650(player.method_7334())) {
                    player.field_13987.method_14367(class_2561.method_30163("You are banned from the server."));
                }
            } catch (Exception e) {
                // Any failure, including a file without a status key, is rethrown from inside the
                // tick callback.
                throw new RuntimeException(e);
            }
        }));
        // Register events to track the player's leave
        ServerPlayConnectionEvents.DISCONNECT.register((player, server) -> {
            String playerName = player.method_32311().method_5477().getString();
            File playerFile = new File(warningsDirectory, playerName + ".json");
            try {
                // If the file is missing, getPlayerData creates it and returns the defaults. Those
                // defaults are then written with status offline.
                JsonObject playerData = getPlayerData(playerFile);
                playerData.addProperty("status", "offline");
                writePlayerData(playerFile, playerData);
            } catch (IOException e) {
                // Handle IO errors here
                e.printStackTrace();
            }
        });
    }
    // Warning-system-related stuff below
    public static int getPlayerWarnings(String target) {
        File playerFile = new File(warningsDirectory, target + ".json");
        // Missing files count as 0 warnings, and so do read errors after they are logged.
        try {
            JsonObject playerData = getPlayerData(playerFile);
            return playerData.get("warnings").getAsInt();
        } catch (IOException e) {
            // Handle IO errors here
            e.printStackTrace();
            return 0;
        }
    }
    public static void backupDirectory(String sourceDirectory, String destinationDirectory) throws IOException {
        Path source = Paths.get(sourceDirectory);
        Path destination = Paths.get(destinationDirectory);
        // An empty source means the absolute current working directory.
        if (sourceDirectory.isEmpty()) {
            // make it the current directory
            source = Paths.get("").toAbsolutePath();
        }
        try (Stream<Path> paths = Files.walk(source)) {
            // Make final path for use in closures below
            Path finalSource = source;
            // Only regular files are copied, so empty directories are not recreated. Existing
            // targets are overwritten. A failed file is logged and the walk continues.
            paths.filter(Files::isRegularFile).forEach(sourceFile -> {
                try {
                    Path relativePath = finalSource.relativize(sourceFile);
                    Path destinationFile = destination.resolve(relativePath);
                    Files.createDirectories(destinationFile.getParent());
                    Files.copy(sourceFile, destinationFile, StandardCopyOption.REPLACE_EXISTING);
                } catch (IOException e) {
                    // Handle IO errors here
                    e.printStackTrace();
                }
            });
        }
    }
    /**
     * Keeps the source file name. Without REPLACE_EXISTING the copy fails if the target exists,
     * and that failure is only logged.
     */
    public static void backupFile(String sourceFile, String destinationDirectory) {
        File source = new File(sourceFile);
        Path destination = Paths.get(destinationDirectory, source.getName());
        try {
            Files.copy(source.toPath(), destination);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    public static void broadcastToOps(String message, boolean overlay) {
        // Uses the static server field, which must be set before any broadcast.
        for (class_3222 onlinePlayer : server.method_3760().method_14571()) {
            if (server.method_3760().method_14569(onlinePlayer.method_7334())) {
                if (overlay) {
                    onlinePlayer.method_7353(class_2561.method_30163(message), true);
                } else {
                    onlinePlayer.method_43496(class_2561.method_30163(message));
                }
            }
        }
    }
    public static void broadcastToMods(String message, boolean overlay) throws IOException {
        for (class_3222 onlinePlayer : server.method_3760().method_14571()) {
            // The moderators file is read again for each online player.
            if (VariableHandling.isPlayerModerator(onlinePlayer.method_5477().getString(), MODERATORS_FILE)) {
                if (overlay) {
                    onlinePlayer.method_7353(class_2561.method_30163(message), true);
                } else {
                    onlinePlayer.method_43496(class_2561.method_30163(message));
                }
            }
        }
    }
    /**
     * A missing file is created with the defaults: 0 warnings and status online. An existing file
     * must hold a JSON object.
     */
    public static JsonObject getPlayerData(File playerFile) throws IOException {
        JsonObject playerData = new JsonObject();
        if (playerFile.exists()) {
            JsonParser parser = new JsonParser();
            try (FileReader reader = new FileReader(playerFile)) {
                playerData = parser.parse(reader).getAsJsonObject();
            }
        } else {
            playerData.addProperty("warnings", 0);
            playerData.addProperty("status", "online");
            writePlayerData(playerFile, playerData);
        }
        return playerData;
    }
    public static void writePlayerData(File playerFile, JsonObject playerData) throws IOException {
        // The whole file is rewritten with the given object.
        try (FileWriter writer = new FileWriter(playerFile)) {
            gson.toJson(playerData, writer);
        }
    }
}
