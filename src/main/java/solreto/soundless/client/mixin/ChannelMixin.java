/*
 * Attaches muffling to every new class_4224 by injecting at the return of its constructor, where
 * field_18893 has already been assigned and is passed to apply as an OpenAL source.
 */
package solreto.soundless.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4224;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import solreto.soundless.client.audio.SoundMuffler;

@Environment(EnvType.CLIENT)
@Mixin(class_4224.class)
public abstract class ChannelMixin {
    @Shadow
    @Final
    private int field_18893;

    @Inject(method = "<init>", at = @At("RETURN"))
    private void soundless$applyMuffling(int source, CallbackInfo ci) {
        // Reads the assigned field rather than the constructor argument.
        SoundMuffler.apply(this.field_18893);
    }
}
