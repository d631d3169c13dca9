// Stand-in: Sound Physics Remastered, setting a source's direct filter.
package com.sonicether.soundphysics;

import static org.lwjgl.openal.EXTEfx.*;

import org.lwjgl.openal.AL10;

public class SoundPhysics {
    /**
     * Ignores the send arguments, which the real mod routes to reverb.
     */
    public static void setEnvironment(int sourceID, float sendGain0, float sendGain1, float sendGain2, float sendGain3,
            float sendCutoff0, float sendCutoff1, float sendCutoff2, float sendCutoff3, float directCutoff, float directGain) {
        System.out.printf("SoundPhysics direct cutoff %.3f, gain %.3f%n", directCutoff, directGain);
        int filter = alGenFilters();
        alFilteri(filter, AL_FILTER_TYPE, AL_FILTER_LOWPASS);
        alFilterf(filter, AL_LOWPASS_GAIN, directGain);
        alFilterf(filter, AL_LOWPASS_GAINHF, directCutoff);
        AL10.alSourcei(sourceID, AL_DIRECT_FILTER, filter);
    }
}
