package solreto.soundless.client;

import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_1144;
import net.minecraft.class_2561;
import net.minecraft.class_310;

import solreto.soundless.client.audio.SoundEngineExtension;
import solreto.soundless.client.audio.SoundlessConfig;
import solreto.soundless.client.mixin.SoundManagerAccessor;

@Environment(EnvType.CLIENT)
public class SoundlessClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // Runs before the command is registered, so getMuffling already reflects load's result
        // when any /muffle branch executes.
        SoundlessConfig.load();
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> dispatcher.register(ClientCommandManager.literal("muffle")
                .executes(context -> {
                    context.getSource().sendFeedback(class_2561.method_43470("Muffling is " + SoundlessConfig.getMuffling() + "%"));
                    return SoundlessConfig.getMuffling();
                })
                .then(ClientCommandManager.argument("percentage", IntegerArgumentType.integer(0, 100))
                        .executes(context -> {
                            int percentage = IntegerArgumentType.getInteger(context, "percentage");
                            SoundlessConfig.setMuffling(percentage);
                            // Without this step only sources created later would pick up the new
                            // percentage, because SoundMuffler.apply reads the config each time it
                            // runs.
                            refreshAudio();
                            context.getSource().sendFeedback(class_2561.method_43470("Muffling set to " + percentage + "%"));
                            return percentage;
                        }))
                .then(ClientCommandManager.literal("chat")
                        .executes(context -> {
                            // The returned flag is treated as the new state and is used for both
                            // the feedback and the result.
                            boolean enabled = SoundlessConfig.toggleChatObfuscation();
                            sendChatObfuscationFeedback(context.getSource(), enabled);
                            return enabled ? 1 : 0;
                        })
                        .then(ClientCommandManager.argument("enabled", BoolArgumentType.bool())
                                .executes(context -> {
                                    boolean enabled = BoolArgumentType.getBool(context, "enabled");
                                    SoundlessConfig.setChatObfuscationEnabled(enabled);
                                    sendChatObfuscationFeedback(context.getSource(), enabled);
                                    return enabled ? 1 : 0;
                                })))));
    }

    private static void sendChatObfuscationFeedback(FabricClientCommandSource source, boolean enabled) {
        source.sendFeedback(class_2561.method_43470("Chat obfuscation " + (enabled ? "enabled" : "disabled")));
    }

    private static void refreshAudio() {
        // Reaches the class_1144 instance through class_310.method_1551().method_1483(), then
        // reads its field_5590 through the accessor mixin. The cast to SoundEngineExtension works
        // because SoundEngineMixin adds that interface to class_1140.
        class_1144 manager = class_310.method_1551().method_1483();
        Object engine = ((SoundManagerAccessor) manager).soundless$getSoundEngine();
        ((SoundEngineExtension) engine).soundless$refreshMuffling();
    }
}
