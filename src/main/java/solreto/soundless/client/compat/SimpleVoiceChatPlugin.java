/*
 * Hooks the voice chat library's OpenAL playback so that voice sources receive the same muffling
 * as game sounds.
 */
package solreto.soundless.client.compat;

import de.maxhenkel.voicechat.api.VoicechatPlugin;
import de.maxhenkel.voicechat.api.events.EventRegistration;
import de.maxhenkel.voicechat.api.events.OpenALSoundEvent;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import solreto.soundless.client.audio.SoundMuffler;

@Environment(EnvType.CLIENT)
public final class SimpleVoiceChatPlugin implements VoicechatPlugin {
    @Override
    public String getPluginId() {
        return "soundless";
    }

    @Override
    public void registerEvents(EventRegistration registration) {
        // For each OpenALSoundEvent.Post, passes the event's source id to apply, which does
        // nothing when EFX failed or Sound Physics Remastered is loaded.
        registration.registerEvent(OpenALSoundEvent.Post.class, event -> SoundMuffler.apply(event.getSource()));
    }
}
