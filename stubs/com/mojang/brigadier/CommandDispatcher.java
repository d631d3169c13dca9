// Stand-in: Brigadier's dispatcher, also its tree's nodes; a parser gives null for a word it refuses.
package com.mojang.brigadier;

import java.util.*;
import java.util.function.*;

public class CommandDispatcher<S> {
    private final String name;
    private final Function<String, ?> parser;
    private final List<CommandDispatcher<S>> children = new ArrayList<>();
    private ToIntFunction<CommandContext<S>> command;

    public record CommandContext<S>(S getSource, Map<String, Object> arguments) {}

    public CommandDispatcher(String name, Function<String, ?> parser) { this.name = name; this.parser = parser; }

    public void register(CommandDispatcher<S> command) { children.add(command); }

    public CommandDispatcher<S> then(CommandDispatcher<S> child) { children.add(child); return this; }

    public CommandDispatcher<S> executes(ToIntFunction<CommandContext<S>> command) { this.command = command; return this; }

    /**
     * Brigadier throws CommandSyntaxException for an unknown word; this stub throws
     * IllegalArgumentException and splits the input on single spaces.
     */
    public int execute(String input, S source) {
        Map<String, Object> arguments = new HashMap<>();
        CommandDispatcher<S> node = this;
        for (String word : input.split(" ")) {
            node = node.children.stream().filter(child -> child.parser == null ? child.name.equals(word) : child.parser.apply(word) != null)
                    .findFirst().orElseThrow(() -> new IllegalArgumentException("Unknown or invalid: " + word));
            arguments.put(node.name, node.parser == null ? word : node.parser.apply(word));
        }
        return node.command.applyAsInt(new CommandContext<>(source, arguments));
    }
}
