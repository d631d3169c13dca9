package solreto.soundless.client.audio;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

import solreto.soundless.Soundless;

@Environment(EnvType.CLIENT)
public final class SoundlessConfig {
    private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("soundless.properties");
    private static final Properties SETTINGS = new Properties();

    private SoundlessConfig() {
    }

    public static void load() {
        if (Files.exists(FILE)) {
            try (Reader reader = Files.newBufferedReader(FILE)) {
                SETTINGS.load(reader);
            } catch (IOException exception) {
                Soundless.LOGGER.warn("Could not read {}", FILE, exception);
            }
        }
    }

    public static int getMuffling() {
        // A missing key gives 0, while a stored value that is not a whole number throws
        // NumberFormatException.
        return Integer.parseInt(SETTINGS.getProperty("muffling", "0"));
    }

    public static void setMuffling(int percentage) {
        set("muffling", percentage);
    }

    public static boolean toggleChatObfuscation() {
        boolean enabled = !Boolean.parseBoolean(SETTINGS.getProperty("chatObfuscation"));
        setChatObfuscationEnabled(enabled);
        return enabled;
    }

    public static void setChatObfuscationEnabled(boolean enabled) {
        set("chatObfuscation", enabled);
    }

    private static void set(String key, Object value) {
        SETTINGS.setProperty(key, String.valueOf(value));
        try (Writer writer = Files.newBufferedWriter(FILE)) {
            SETTINGS.store(writer, null);
        } catch (IOException exception) {
            Soundless.LOGGER.warn("Could not save {}", FILE, exception);
        }
    }
}
