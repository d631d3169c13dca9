/*
 * Lets callers ask the sound engine to re-apply muffling to its existing sources.
 */
package solreto.soundless.client.audio;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public interface SoundEngineExtension {
    void soundless$refreshMuffling();
}
