// Stand-in: Minecraft's client, on OpenAL's loopback device: it runs typed lines, printing the level heard.
package net.minecraft;

import static org.lwjgl.openal.AL10.*;
import static org.lwjgl.openal.ALC10.*;
import static org.lwjgl.openal.SOFTLoopback.*;

import java.util.*;
import java.util.function.Consumer;

import com.mojang.brigadier.CommandDispatcher;
import com.sonicether.soundphysics.SoundPhysics;
import de.maxhenkel.voicechat.api.VoicechatPlugin;
import de.maxhenkel.voicechat.api.events.*;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.*;
import net.fabricmc.loader.api.FabricLoader;
import org.lwjgl.openal.*;

public class class_310 implements EventRegistration {
    private static class_310 instance;
    private final long device = alcLoopbackOpenDeviceSOFT((CharSequence) null);
    private final List<class_4224> channels = new ArrayList<>();
    private final class_1144 soundManager = new class_1144(new class_1140(new class_4235(channels)));
    private final List<Consumer<OpenALSoundEvent.Post>> voiceListeners = new ArrayList<>();
    private final CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>("", null);

    private class_310() throws ReflectiveOperationException {
        alcMakeContextCurrent(alcCreateContext(device, new int[] {ALC_FORMAT_CHANNELS_SOFT, ALC_MONO_SOFT, ALC_FORMAT_TYPE_SOFT,
                ALC_FLOAT_SOFT, ALC_FREQUENCY, 44100, 0}));
        AL.createCapabilities(ALC.createCapabilities(device));
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        // Fabric API passes a command registry access here, but this stub passes null.
        ClientCommandRegistrationCallback.EVENT.forEach(listener -> listener.register(dispatcher, null));
        FabricLoader.getInstance().getEntrypoints("voicechat", VoicechatPlugin.class).forEach(plugin -> plugin.registerEvents(this));
    }

    public static void main(String[] args) throws ReflectiveOperationException {
        instance = new class_310();
        new Scanner(System.in).useDelimiter("\n").forEachRemaining(instance::handle);
    }

    public static class_310 method_1551() { return instance; }
    public class_1144 method_1483() { return soundManager; }

    /**
     * Keeps only OpenALSoundEvent.Post listeners and silently drops listeners for any other event
     * type.
     */
    public <T> void registerEvent(Class<T> type, Consumer<T> listener) {
        if (type == OpenALSoundEvent.Post.class) {
            voiceListeners.add((Consumer<OpenALSoundEvent.Post>) listener);
        }
    }

    private void handle(String line) {
        if (line.startsWith("/")) {
            try {
                // Feedback is printed as [CHAT] lines instead of being shown in the chat window.
                dispatcher.execute(line.substring(1), message -> System.out.println("[CHAT] " + message.text()));
            } catch (IllegalArgumentException exception) {
                System.out.println("\u001b[31m" + exception.getMessage() + "\u001b[0m");
            }
        } else if (line.matches("play|voice")) {
            int source = alGenSources();
            int buffer = alGenBuffers();
            // One constant sample, looped: a sound of constant level.
            alBufferData(buffer, AL_FORMAT_MONO16, new short[] {8192}, 44100);
            alSourcei(source, AL_BUFFER, buffer);
            alSourcei(source, AL_LOOPING, AL_TRUE);
            if (line.equals("voice")) {
                voiceListeners.forEach(listener -> listener.accept(() -> source));
            } else {
                channels.add(new class_4224(source));
                if (FabricLoader.getInstance().isModLoaded("sound_physics_remastered")) {
                    SoundPhysics.setEnvironment(source, 0, 0, 0, 0, 1, 1, 1, 1, 1, 1);
                }
            }
            alSourcePlay(source);
        }
        // Every line, command or not, renders 4096 loopback samples and prints their mean absolute
        // value as the level.
        float[] samples = new float[4096];
        alcRenderSamplesSOFT(device, samples, samples.length);
        double sum = 0;
        for (float sample : samples) {
            sum += Math.abs(sample);
        }
        System.out.println("level " + sum / samples.length);
    }
}
