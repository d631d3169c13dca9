// Stand-in: Brigadier's integer argument.
package com.mojang.brigadier.arguments;

import java.util.function.Function;

import com.mojang.brigadier.CommandDispatcher.CommandContext;

public class IntegerArgumentType {
    public static int getInteger(CommandContext<?> context, String name) { return (Integer) context.arguments().get(name); }

    public static Function<String, Integer> integer(int minimum, int maximum) {
        // Refuses numbers longer than nine digits, which Brigadier would still parse.
        return word -> word.matches("-?\\d{1,9}") && Integer.parseInt(word) >= minimum && Integer.parseInt(word) <= maximum ? Integer.valueOf(word) : null;
    }
}
