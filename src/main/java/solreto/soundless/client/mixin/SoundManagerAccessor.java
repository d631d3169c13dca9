/*
 * Exposes the private field_5590 of class_1144 so that SoundlessClient can reach the class_1140
 * instance and trigger its muffling refresh after /muffle changes the percentage.
 */
package solreto.soundless.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1140;
import net.minecraft.class_1144;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_1144.class)
public interface SoundManagerAccessor {
    @Accessor("field_5590")
    class_1140 soundless$getSoundEngine();
}
