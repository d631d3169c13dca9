/*
 * Exposes the private field_18893 of class_4224 so that SoundEngineMixin can re-apply muffling to
 * existing instances by their OpenAL source id.
 */
package solreto.soundless.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4224;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_4224.class)
public interface ChannelSourceAccessor {
    @Accessor("field_18893")
    int soundless$getSource();
}
