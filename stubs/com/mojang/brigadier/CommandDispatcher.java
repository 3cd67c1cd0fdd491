package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.text.ParsePosition;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Brigadier's CommandDispatcher: the tree of registered commands, which parses a line
 * and runs the command found at its end.
 */
public class CommandDispatcher<S> {
    private final ArgumentBuilder<S> root = new ArgumentBuilder<>("", null);

    public void register(ArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        Command<S> command = parse(root, input, 0, arguments);
        return command.run(new CommandContext<>(source, arguments));
    }

    /**
     * Reads the input from start below the node. A literal child that matches the next word is the
     * only way on; otherwise each argument child is tried in turn. Returns the command at the end
     * of the input, with the arguments read on the way, or throws the last error met.
     */
    private Command<S> parse(ArgumentBuilder<S> node, String input, int start, Map<String, Object> arguments) throws CommandSyntaxException {
        String word = ArgumentBuilder.readWord(input, new ParsePosition(start));
        ArgumentBuilder<S> literal = node.children.get(word);
        List<ArgumentBuilder<S>> children = literal != null && literal.type == null ? List.of(literal)
                : node.children.values().stream().filter(child -> child.type != null).toList();
        CommandSyntaxException failure = new SimpleCommandExceptionType(() -> "Unknown or incomplete command").create();
        for (ArgumentBuilder<S> child : children) {
            ParsePosition position = new ParsePosition(start + word.length());
            try {
                if (child.type != null) {
                    position.setIndex(start);
                    arguments.put(child.name, child.type.parse(input, position));
                }
                int end = position.getIndex();
                if (end < input.length()) {
                    if (input.charAt(end) != ' ') {
                        throw new SimpleCommandExceptionType(() -> "Expected whitespace to end one argument").create();
                    }
                    return parse(child, input, end + 1, arguments);
                }
                if (child.command != null) {
                    return child.command;
                }
            } catch (CommandSyntaxException e) {
                failure = e;
            }
            arguments.remove(child.name);
        }
        throw failure;
    }
}
