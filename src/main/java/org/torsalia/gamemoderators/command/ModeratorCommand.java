package org.torsalia.gamemoderators.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;

import org.torsalia.gamemoderators.GameModerators;
import org.torsalia.gamemoderators.VariableHandling;

/**
 * Registers /moderator. Game moderators are the lines of GameModerators.MODERATORS_FILE, one name
 * a line. Only sources passing method_9259(3), operators and the console, may use it.
 */
public class ModeratorCommand {

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // A name is one word, so the player need not be online.
        dispatcher.register(class_2170.method_9247("moderator")
                .then(class_2170.method_9247("add")
                        .then(class_2170.method_9244("name", StringArgumentType.word())
                                .executes(context -> changeModerators(context, StringArgumentType.getString(context, "name"), true))
                        )
                )
                .then(class_2170.method_9247("remove")
                        .then(class_2170.method_9244("name", StringArgumentType.word())
                                .executes(context -> changeModerators(context, StringArgumentType.getString(context, "name"), false))
                        )
                )
                .then(class_2170.method_9247("list")
                        .executes(ModeratorCommand::listModerators)
                )
        );
    }

    /**
     * Refuses, with an error, a source below method_9259(3).
     */
    private static boolean isRefused(class_2168 source) {
        if (!source.method_9259(3)) {
            source.method_9213(class_2561.method_30163("Only operators can manage game moderators."));
            return true;
        }
        return false;
    }

    /**
     * Adds the name as a line, or removes its line. A name already listed can't be added, and one
     * not listed can't be removed. Returns 1 on success, otherwise 0.
     */
    private static int changeModerators(CommandContext<class_2168> context, String name, boolean add) {
        class_2168 source = context.getSource();
        if (isRefused(source)) {
            return 0;
        }
        Path moderatorsFile = Paths.get(GameModerators.MODERATORS_FILE);
        try {
            List<String> moderators = Files.readAllLines(moderatorsFile);
            if (moderators.contains(name) == add) {
                source.method_9213(class_2561.method_30163(name + (add ? " is already" : " is not") + " a game moderator."));
                return 0;
            }
            if (add) {
                moderators.add(name);
            } else {
                moderators.remove(name);
            }
            Files.write(moderatorsFile, moderators);
            source.method_9226(() -> class_2561.method_30163(name + (add ? " is now" : " is no longer") + " a game moderator."), true);
            return 1;
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    private static int listModerators(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();
        if (isRefused(source)) {
            return 0;
        }
        source.method_9226(() -> class_2561.method_30163("Game moderators: " + String.join(", ", VariableHandling.moderators())), false);
        return 1;
    }
}
