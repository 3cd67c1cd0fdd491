/*
 * Answers /permissions for moderators. The executor first asks WarnCommand.canModerate about the
 * source, and only then resolves the target; showPermissions then builds one line from the
 * moderators file and method_5687(3). Because the permission check comes first, a refused source
 * gets 0 and no output even for an absent name, while a permitted one sees the lookup's own error,
 * such as No player was found. A moderator may ask about himself.
 */
package org.torsalia.gamemoderators.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import java.io.IOException;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import org.torsalia.gamemoderators.GameModerators;
import org.torsalia.gamemoderators.VariableHandling;

/**
 * Registers /permissions. Tells whether a player is a game moderator (listed in the moderators
 * file) and whether an operator (method_5687(3)).
 */
public class PermissionsCommand {

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("permissions")
                .then(class_2170.method_9244("target", class_2186.method_9305())
                        .executes(context -> {
                            // canModerate and showPermissions both throw IOException, which a
                            // Brigadier Command may not pass on. A failed read of the moderators
                            // file therefore ends the command with an unchecked exception rather
                            // than a 0.
                            try {
                                // Same rule as WarnCommand: the console and non-moderators get 0
                                // with no message.
                                if (!WarnCommand.canModerate(context.getSource())) {
                                    return 0;
                                }
                                return showPermissions(context, class_2186.method_9315(context, "target"));
                            } catch (IOException e) {
                                throw new RuntimeException(e);
                            }
                        })
                )
        );
    }

    private static int showPermissions(CommandContext<class_2168> context, class_3222 target) throws IOException {
        String name = target.method_5477().getString();
        // The two flags are independent: in PermissionsCommandTest an operator missing from the
        // file gets game moderator no, operator yes.
        boolean moderator = VariableHandling.isPlayerModerator(name, GameModerators.MODERATORS_FILE);
        boolean operator = target.method_5687(3);
        context.getSource().method_9226(() -> class_2561.method_30163(name + ": game moderator " + (moderator ? "yes" : "no")
                + ", operator " + (operator ? "yes" : "no")), false);
        return 1;
    }
}
