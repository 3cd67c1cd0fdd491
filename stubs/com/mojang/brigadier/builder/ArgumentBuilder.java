package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.text.ParsePosition;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Brigadier's argument builders and the command nodes they build, in one class: a
 * literal (no type) or an argument node, with its command and its children by name.
 */
public class ArgumentBuilder<S> {
    public final String name;
    public final ArgumentType<?> type;
    public Command<S> command;
    public SuggestionProvider<S> suggestions;
    public final Map<String, ArgumentBuilder<S>> children = new LinkedHashMap<>();

    public ArgumentBuilder(String name, ArgumentType<?> type) {
        this.name = name;
        this.type = type;
    }

    /**
     * A child with the name of one already there merges into it, as in Brigadier: its command, if
     * any, replaces the old one, and its own children merge in the same way.
     */
    public ArgumentBuilder<S> then(ArgumentBuilder<S> child) {
        ArgumentBuilder<S> existing = children.putIfAbsent(child.name, child);
        if (existing != null) {
            if (child.command != null) {
                existing.command = child.command;
            }
            child.children.values().forEach(existing::then);
        }
        return this;
    }

    public ArgumentBuilder<S> executes(Command<S> command) {
        this.command = command;
        return this;
    }

    public ArgumentBuilder<S> suggests(SuggestionProvider<S> suggestions) {
        this.suggestions = suggestions;
        return this;
    }

    /**
     * Reads up to the next space or the end of the input, and moves the position past it.
     */
    public static String readWord(String input, ParsePosition position) {
        int start = position.getIndex();
        int end = input.indexOf(' ', start);
        position.setIndex(end < 0 ? input.length() : end);
        return input.substring(start, position.getIndex());
    }
}
