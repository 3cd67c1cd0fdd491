package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.text.ParsePosition;

/**
 * Stand-in for Brigadier's ArgumentType: reads one argument from the input at the position and
 * moves the position past it.
 */
public interface ArgumentType<T> {
    T parse(String input, ParsePosition position) throws CommandSyntaxException;
}
