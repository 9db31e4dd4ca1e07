package dev.justice.mixin;

import dev.justice.cosmetic.OfflineSkin;
import dev.justice.cosmetic.Wardrobe;

import net.minecraft.class_1007;
import net.minecraft.class_10055;
import net.minecraft.class_11890;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Dresses a player's render state in the offline skin and the cosmetics from the site. */
@Mixin(class_1007.class)
abstract class AvatarRendererMixin {

    /**
     * At TAIL, after the renderer has set the player's own skin, so both build on it. The offline
     * skin goes first, so the cosmetics keep its body texture.
     */
    @Inject(method = "method_62354(Lnet/minecraft/class_11890;Lnet/minecraft/class_10055;F)V", at = @At("TAIL"))
    private void justice$dress(class_11890 entity, class_10055 state, float tickDelta, CallbackInfo cb) {
        // Both calls get every rendered player. OfflineTest shows the skin lands only on the local
        // player, while the wardrobe picks its wearers from the site's data.
        OfflineSkin.dress(entity, state);
        Wardrobe.dress(entity, state);
    }
}
