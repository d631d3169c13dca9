// Stand-in: the voice chat mod's OpenAL source events.
package de.maxhenkel.voicechat.api.events;

public interface OpenALSoundEvent {
    int getSource();

    interface Post extends OpenALSoundEvent {
    }
}
