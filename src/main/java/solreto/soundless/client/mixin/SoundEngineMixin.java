/*
 * Adds the SoundEngineExtension refresh to class_1140 by updating the shared filter's gains once
 * and then re-applying muffling to every class_4224 that field_18949 hands over.
 */
package solreto.soundless.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1140;
import net.minecraft.class_4235;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

import solreto.soundless.client.audio.SoundEngineExtension;
import solreto.soundless.client.audio.SoundMuffler;

@Environment(EnvType.CLIENT)
@Mixin(class_1140.class)
public abstract class SoundEngineMixin implements SoundEngineExtension {
    @Shadow
    @Final
    private class_4235 field_18949;

    @Override
    public void soundless$refreshMuffling() {
        // updateFilter has to run before the loop so that each apply call attaches the new gains.
        // Existing sources are re-applied because a source takes a filter's settings when the
        // filter is attached, and at 0% apply detaches the filter instead.
        this.field_18949.method_19727(channels -> {
            SoundMuffler.updateFilter();
            channels.forEach(channel ->
                    SoundMuffler.apply(((ChannelSourceAccessor) channel).soundless$getSource()));
        });
    }
}
