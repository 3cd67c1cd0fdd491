package net.minecraft;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.text.ParsePosition;

/**
 * Stand-in for the game's player argument: a name, looked up among the online players when the
 * command runs.
 */
public class class_2186 implements ArgumentType<String> {
    public static class_2186 method_9305() {
        return new class_2186();
    }

    public static class_3222 method_9315(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        String playerName = context.getArgument(name, String.class);
        for (class_3222 player : context.getSource().server.method_3760().method_14571()) {
            if (player.method_5477().getString().equals(playerName)) {
                return player;
            }
        }
        throw new SimpleCommandExceptionType(class_2561.method_30163("No player was found")).create();
    }

    @Override
    public String parse(String input, ParsePosition position) {
        // The game also takes selectors such as @p and UUIDs, but this stub reads one plain word.
        return ArgumentBuilder.readWord(input, position);
    }
}
