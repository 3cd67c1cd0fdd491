/*
 * Registers a "warn" command that lets moderators add, list and remove numbered warnings stored
 * per player in JSON files under the warnings directory. Each file holds a "warnings" counter and
 * keys "warning1" to "warningN". warnPlayer appends at N+1, removeWarning deletes one key and
 * shifts later ones down, and getWarnings reads the counter or a single key. Each handler loads
 * the file with GameModerators.getPlayerData and, when it changes anything, saves it with
 * writePlayerData, so the counter and keys must stay in step. Access needs a calling player who is
 * in the moderators file or passes method_5687(3); otherwise the command returns 0.
 */
package org.torsalia.gamemoderators.command;

import com.google.gson.JsonObject;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.io.File;
import java.io.IOException;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import org.torsalia.gamemoderators.GameModerators;
import org.torsalia.gamemoderators.VariableHandling;

public class WarnCommand {

    /**
     * Both branches hang under an argument named "target". Brigadier merges same-named children
     * into one node, so the "action" word and the literal "add" become siblings under one target.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("warn")
                .then(class_2170.method_9244("target", class_2186.method_9305())
                        .then(class_2170.method_9244("action", StringArgumentType.word())
                                .suggests((context, builder) -> {
                                    // These are only hints; any single word is accepted here and
                                    // sorted out by the switch below.
                                    builder.suggest("remove");
                                    builder.suggest("get");
                                    builder.suggest("add");
                                    return builder.buildFuture();
                                })
                                .executes(context -> {
                                    String action = StringArgumentType.getString(context, "action");
                                    class_3222 target = class_2186.method_9315(context, "target");
                                    // This is null when the command comes from a source that is
                                    // not a player, and such calls are refused at the next check
                                    // with 0 and no message.
                                    class_3222 player = context.getSource().method_44023();
                                    try {
                                        // This is the same test as canModerate, written inline.
                                        // The moderator file lookup can throw IOException, which
                                        // is rethrown unchecked at the catch.
                                        if (player == null || !(VariableHandling.isPlayerModerator(player.method_5477().getString(), GameModerators.MODERATORS_FILE) || player.method_5687(3))) {
                                            return 0;
                                        }
                                        switch (action) {
                                            case "remove":
                                                // A null number tells removeWarning to clear every
                                                // warning rather than one.
                                                return removeWarning(context, target, null);
                                            case "get":
                                                // Passing 0 makes getWarnings report the total
                                                // count, because only values above 0 select a single
                                                // warning.
                                                return getWarnings(context, target, 0);
                                            case "add":
                                                throw new SimpleCommandExceptionType(class_2561.method_30163("Missing reason for warning.")).create();
                                            default:
                                                throw new SimpleCommandExceptionType(class_2561.method_30163("Invalid subcommand. Use 'remove', 'get', or 'add'.")).create();
                                        }
                                    } catch (IOException e) {
                                        throw new RuntimeException(e);
                                    }
                                })
                                .then(class_2170.method_9244("number", IntegerArgumentType.integer(1))
                                        .executes(context -> {
                                            try {
                                                if (!canModerate(context.getSource())) {
                                                    return 0;
                                                }
                                            } catch (IOException e) {
                                                throw new RuntimeException(e);
                                            }
                                            String action = StringArgumentType.getString(context, "action");
                                            if ("remove".equals(action)) {
                                                class_3222 target = class_2186.method_9315(context, "target");
                                                int warnNumber = IntegerArgumentType.getInteger(context, "number");
                                                return removeWarning(context, target, warnNumber);
                                            } else if ("get".equals(action)) {
                                                class_3222 target = class_2186.method_9315(context, "target");
                                                int warnNumber = IntegerArgumentType.getInteger(context, "number");
                                                return getWarnings(context, target, warnNumber);
                                            } else {
                                                // Any other action word lands here, including "add"
                                                // followed by a number.
                                                throw new SimpleCommandExceptionType(class_2561.method_30163("Specify 'remove' or 'get' to perform an action.")).create();
                                            }
                                        })
                                )
                        )
                )
                .then(class_2170.method_9244("target", class_2186.method_9305())
                        .then(class_2170.method_9247("add")
                                .then(class_2170.method_9244("reason", StringArgumentType.greedyString())
                                        .executes(context -> {
                                            try {
                                                if (!canModerate(context.getSource())) {
                                                    return 0;
                                                }
                                            } catch (IOException e) {
                                                throw new RuntimeException(e);
                                            }
                                            class_3222 target = class_2186.method_9315(context, "target");
                                            String reason = StringArgumentType.getString(context, "reason");
                                            return warnPlayer(context, target, reason);
                                        })
                                )
                        )
                )
        );
    }

    /**
     * Returns false for sources that are not players, and otherwise accepts a name found in the
     * moderators file or a pass on method_5687(3).
     */
    public static boolean canModerate(class_2168 source) throws IOException {
        class_3222 player = source.method_44023();
        return player != null && (VariableHandling.isPlayerModerator(player.method_5477().getString(), GameModerators.MODERATORS_FILE) || player.method_5687(3));
    }

    private static int removeWarning(CommandContext<class_2168> context, class_3222 target, Integer warningNumber) {
        class_2168 source = context.getSource();
        File playerFile = new File(GameModerators.warningsDirectory, target.method_5477().getString() + ".json");
        // This compares object identity, so only the exact calling player is blocked, and a source
        // passing method_9259(3) may still clear its own warnings.
        if (target == source.method_44023() && !source.method_9259(3)) {
            source.method_9213(class_2561.method_30163("You can't remove your warnings!"));
            return 0;
        }
        try {
            JsonObject json = GameModerators.getPlayerData(playerFile);
            // Removing a single warning renumbers the later ones so that the keys stay contiguous
            // from 1.
            if (warningNumber != null) {
                String warningKey = "warning" + warningNumber;
                if (!json.has(warningKey)) {
                    source.method_9226(() -> class_2561.method_30163("Warning " + warningNumber + " for player " + target.method_5477().getString() + " does not exist."), false);
                    return 0;
                }

                // Remove the specific warning and shift others up
                json.remove(warningKey);
                // Example: with warnings=3, removing 2 deletes warning2, moves warning3 to
                // warning2 and then sets the counter to 2.
                int warningCount = json.get("warnings").getAsInt();
                // Missing keys inside the range are skipped, so a gap is not closed and the later
                // entries keep their numbers.
                for (int i = warningNumber + 1; i <= warningCount; i++) {
                    String currentKey = "warning" + i;
                    if (json.has(currentKey)) {
                        String currentValue = json.get(currentKey).getAsString();
                        json.remove(currentKey);
                        json.addProperty("warning" + (i - 1), currentValue);
                    }
                }
                // The counter drops by exactly one whatever the loop moved.
                json.addProperty("warnings", warningCount - 1);

                source.method_9226(() -> class_2561.method_30163("Removed warning " + warningNumber + " from player " + target.method_5477().getString()), true);
            } else {
                // Remove all warnings
                int warningCount = json.get("warnings").getAsInt();
                // Only keys from 1 up to the stored counter are deleted, so any key above the
                // counter survives while the counter is reset to 0.
                for (int i = 1; i <= warningCount; i++) {
                    String currentKey = "warning" + i;
                    if (json.has(currentKey)) {
                        json.remove(currentKey);
                    }
                }
                json.addProperty("warnings", 0);

                source.method_9226(() -> class_2561.method_30163("All warnings for player " + target.method_5477().getString() + " have been removed."), true);
            }

            // The file is written only on these success paths; the early returns above leave it
            // untouched.
            GameModerators.writePlayerData(playerFile, json);
            return 1;
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    private static int getWarnings(CommandContext<class_2168> context, class_3222 target, int warnNumber) {
        class_2168 source = context.getSource();
        File playerFile = new File(GameModerators.warningsDirectory, target.method_5477().getString() + ".json");
        try {
            JsonObject json = GameModerators.getPlayerData(playerFile);
            // Callers pass 0 for "count only" and a value of at least 1 for a single entry.
            if (warnNumber > 0) {
                String warningKey = "warning" + warnNumber;
                if (json.has(warningKey)) {
                    String reason = json.get(warningKey).getAsString();
                    source.method_9226(() -> class_2561.method_30163("Warning " + warnNumber + " for player " + target.method_5477().getString() + ": " + reason), false);
                    return 1;
                } else {
                    source.method_9226(() -> class_2561.method_30163("Player " + target.method_5477().getString() + " does not have warning " + warnNumber), false);
                    return 0;
                }
            } else {
                // This relies on the file having a "warnings" entry and prints its value without
                // checking it against the keys actually present.
                int warningCount = json.get("warnings").getAsInt();
                source.method_9226(() -> class_2561.method_30163("Player " + target.method_5477().getString() + " has " + warningCount + " warnings."), false);
            }
            return 1;
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    private static int warnPlayer(CommandContext<class_2168> context, class_3222 target, String reason) {
        class_2168 source = context.getSource();
        if (source.method_44023() == target) {
            source.method_9213(class_2561.method_30163("You can't warn yourself!"));
            return 0;
        }
        if (target.method_5687(3)) {
            source.method_9213(class_2561.method_30163("You can't warn an operator!"));
            return 0;
        }
        File playerFile = new File(GameModerators.warningsDirectory, target.method_5477().getString() + ".json");
        try {
            JsonObject json = GameModerators.getPlayerData(playerFile);
            // Example: a stored count of 2 becomes 3, and the reason is saved under "warning3", so
            // numbering follows the counter and not the existing keys.
            int warningCount = json.get("warnings").getAsInt() + 1;
            json.addProperty("warnings", warningCount);
            String warningKey = "warning" + warningCount;
            json.addProperty(warningKey, reason);
            // Every warning also sets "status" to "online" in the same file.
            json.addProperty("status", "online");
            GameModerators.writePlayerData(playerFile, json);
            // Unlike the read-only replies, which pass false, this feedback passes true as its
            // second argument.
            source.method_9226(() -> class_2561.method_30163("Player " + target.method_5477().getString() + " warned: " + reason), true);
            return 1;
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

}
