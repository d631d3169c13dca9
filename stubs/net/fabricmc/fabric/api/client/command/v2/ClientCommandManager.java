// Stand-in: Fabric API's client command builders.
package net.fabricmc.fabric.api.client.command.v2;

import java.util.function.Function;

import com.mojang.brigadier.CommandDispatcher;

public class ClientCommandManager {
    public static CommandDispatcher<FabricClientCommandSource> literal(String name) { return argument(name, null); }
    public static CommandDispatcher<FabricClientCommandSource> argument(String name, Function<String, ?> parser) { return new CommandDispatcher<>(name, parser); }
}
