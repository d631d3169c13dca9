/*
 * When Sound Physics Remastered is loaded, scales its direct-path values instead of attaching a
 * separate filter. At method entry, the ninth and tenth float arguments of setEnvironment are
 * multiplied by SoundMuffler's gains. @Pseudo and require = 0 let the game run normally when that
 * class or method is absent.
 */
package solreto.soundless.client.mixin.compat;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

import solreto.soundless.client.audio.SoundMuffler;

@Environment(EnvType.CLIENT)
@Pseudo
@Mixin(targets = "com/sonicether/soundphysics/SoundPhysics", remap = false)
public abstract class SoundPhysicsMixin {
    @ModifyVariable(
            method = "setEnvironment(IFFFFFFFFFF)V",
            at = @At("HEAD"),
            argsOnly = true,
            ordinal = 8,
            require = 0
    )
    private static float soundless$combineDirectCutoff(float directCutoff) {
        // At 50% muffling the factor is 0.01, so a cutoff of 0.8 becomes 0.008.
        return directCutoff * SoundMuffler.getHighFrequencyGain();
    }

    @ModifyVariable(
            method = "setEnvironment(IFFFFFFFFFF)V",
            at = @At("HEAD"),
            argsOnly = true,
            ordinal = 9,
            require = 0
    )
    private static float soundless$combineDirectGain(float directGain) {
        // At 50% the factor is 0.2, so a gain of 1.0 becomes 0.2. At 0% both factors are 1 and the
        // arguments pass through unchanged.
        return directGain * SoundMuffler.getOverallGain();
    }
}
