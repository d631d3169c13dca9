// Stand-in: Brigadier's boolean argument.
package com.mojang.brigadier.arguments;

import java.util.function.Function;

import com.mojang.brigadier.CommandDispatcher.CommandContext;

public class BoolArgumentType {
    public static boolean getBool(CommandContext<?> context, String name) { return (Boolean) context.arguments().get(name); }
    public static Function<String, Boolean> bool() { return word -> word.matches("true|false") ? Boolean.valueOf(word) : null; }
}
