package org.torsalia.gamemoderators.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.io.File;
import java.io.IOException;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;

import org.torsalia.gamemoderators.GameModerators;

/**
 * Registers /backup. The path is the rest of the line, relative to the server folder. Only
 * sources passing method_9259(3), operators and the console, may use it.
 */
public class BackupCommand {

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("backup")
                .then(class_2170.method_9244("path", StringArgumentType.greedyString())
                        .executes(context -> backup(context, StringArgumentType.getString(context, "path")))
                )
        );
    }

    /**
     * Copies a folder whole, under its own path, or a file by its name into
     * GameModerators.backupDirectory. Returns 1 on success, otherwise 0.
     */
    private static int backup(CommandContext<class_2168> context, String path) {
        class_2168 source = context.getSource();
        if (!source.method_9259(3)) {
            source.method_9213(class_2561.method_30163("Only operators can make backups."));
            return 0;
        }
        File file = new File(path);
        if (!file.exists()) {
            source.method_9213(class_2561.method_30163("Nothing to back up at " + path));
            return 0;
        }
        if (file.isDirectory()) {
            try {
                GameModerators.backupDirectory(path, new File(GameModerators.backupDirectory, path).getPath());
            } catch (IOException e) {
                source.method_9213(class_2561.method_30163("Backup of " + path + " failed: " + e.getMessage()));
                return 0;
            }
        } else {
            GameModerators.backupFile(path, GameModerators.backupDirectory);
        }
        source.method_9226(() -> class_2561.method_30163("Backed up " + path), true);
        return 1;
    }
}
