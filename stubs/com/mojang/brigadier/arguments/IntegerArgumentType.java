package com.mojang.brigadier.arguments;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.text.ParsePosition;

/**
 * Stand-in for Brigadier's IntegerArgumentType: a whole number no less than a minimum.
 */
public class IntegerArgumentType implements ArgumentType<Integer> {
    private final int minimum;

    private IntegerArgumentType(int minimum) {
        this.minimum = minimum;
    }

    public static IntegerArgumentType integer(int minimum) {
        return new IntegerArgumentType(minimum);
    }

    public static int getInteger(CommandContext<?> context, String name) {
        return context.getArgument(name, Integer.class);
    }

    /**
     * This stub takes the whole input and a ParsePosition, whereas Brigadier's parse takes a
     * StringReader.
     */
    @Override
    public Integer parse(String input, ParsePosition position) throws CommandSyntaxException {
        String word = ArgumentBuilder.readWord(input, position);
        int value;
        try {
            value = Integer.parseInt(word);
        } catch (NumberFormatException e) {
            throw new SimpleCommandExceptionType(() -> "Invalid integer '" + word + "'").create();
        }
        if (value < minimum) {
            throw new SimpleCommandExceptionType(() -> "Integer must not be less than " + minimum + ", found " + value).create();
        }
        return value;
    }
}
