package com.mojang.brigadier.arguments;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import java.text.ParsePosition;

/**
 * Stand-in for Brigadier's StringArgumentType: one word, or the rest of the line.
 */
public class StringArgumentType implements ArgumentType<String> {
    private final boolean greedy;

    private StringArgumentType(boolean greedy) {
        this.greedy = greedy;
    }

    public static StringArgumentType word() {
        return new StringArgumentType(false);
    }

    public static StringArgumentType greedyString() {
        return new StringArgumentType(true);
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    @Override
    public String parse(String input, ParsePosition position) {
        if (!greedy) {
            // Brigadier's word() reads only letters, digits and _-.+, but this stub reads anything
            // up to a space.
            return ArgumentBuilder.readWord(input, position);
        }
        String rest = input.substring(position.getIndex());
        position.setIndex(input.length());
        return rest;
    }
}
