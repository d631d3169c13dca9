/*
 * Keeps one OpenAL EFX low-pass filter that is shared by every source and attaches it as each
 * source's direct filter, with gains derived from the SoundlessConfig percentage. The filter is
 * created lazily by the first apply call made while muffling is above zero, and updateFilter
 * rewrites its two gains. An OpenAL error during creation, or any RuntimeException inside apply,
 * sets unavailable, which turns both apply and updateFilter into no-ops for the rest of the
 * session.
 */
package solreto.soundless.client.audio;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

import org.lwjgl.openal.AL10;
import org.lwjgl.openal.EXTEfx;

import solreto.soundless.Soundless;

@Environment(EnvType.CLIENT)
public final class SoundMuffler {
    /**
     * Holds the OpenAL filter name; zero means no filter has been created yet.
     */
    private static int filter;
    private static boolean unavailable;
    private static final boolean SOUND_PHYSICS_LOADED = FabricLoader.getInstance().isModLoaded("sound_physics_remastered");

    private SoundMuffler() {
    }

    public static void apply(int source) {
        if (unavailable) {
            return;
        }
        try {
            // Sound Physics Remastered sets the direct filter itself; its values are scaled in SoundPhysicsMixin
            if (SOUND_PHYSICS_LOADED) {
                return;
            }
            if (SoundlessConfig.getMuffling() <= 0) {
                // At 0% the source is detached from any filter instead of being given unit gains.
                AL10.alSourcei(source, EXTEfx.AL_DIRECT_FILTER, EXTEfx.AL_FILTER_NULL);
                return;
            }
            ensureFilter();
            if (filter != 0) {
                AL10.alSourcei(source, EXTEfx.AL_DIRECT_FILTER, filter);
            }
        } catch (RuntimeException exception) {
            unavailable = true;
            Soundless.LOGGER.warn("OpenAL EFX is unavailable; muffling was disabled", exception);
        }
    }

    public static void updateFilter() {
        if (unavailable || filter == 0 || SOUND_PHYSICS_LOADED) {
            return;
        }
        EXTEfx.alFilterf(filter, EXTEfx.AL_LOWPASS_GAIN, getOverallGain());
        EXTEfx.alFilterf(filter, EXTEfx.AL_LOWPASS_GAINHF, getHighFrequencyGain());
    }

    public static float getOverallGain() {
        // Computes 0.04 raised to the power of muffling/100: 0% gives 1, 50% gives 0.2 and 100%
        // gives 0.04.
        return (float) Math.pow(0.04, SoundlessConfig.getMuffling() / 100.0F);
    }

    public static float getHighFrequencyGain() {
        // High frequencies fall off faster than overall gain: 50% gives 0.01 and 100% gives
        // 0.0001.
        return (float) Math.pow(0.0001, SoundlessConfig.getMuffling() / 100.0F);
    }

    private static void ensureFilter() {
        // When the filter already exists, its gains are refreshed first, so each apply call
        // attaches the current percentage.
        if (filter != 0) {
            updateFilter();
            return;
        }
        // Clears any pending error so that the checks below see only errors raised by these calls.
        AL10.alGetError();
        int candidate = EXTEfx.alGenFilters();
        if (AL10.alGetError() != AL10.AL_NO_ERROR || candidate == 0) {
            unavailable = true;
            return;
        }
        EXTEfx.alFilteri(candidate, EXTEfx.AL_FILTER_TYPE, EXTEfx.AL_FILTER_LOWPASS);
        if (AL10.alGetError() != AL10.AL_NO_ERROR) {
            EXTEfx.alDeleteFilters(candidate);
            unavailable = true;
            return;
        }
        filter = candidate;
        updateFilter();
    }
}
