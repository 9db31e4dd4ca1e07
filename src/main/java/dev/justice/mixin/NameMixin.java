/*
 * Runs after the entity renderer fills a render state and rewrites the state's name text in three
 * steps: names of entities other than the local player are cleared beyond the configured range,
 * the local player's name becomes the nickname when that option is on, and members' names get
 * badges. Because the steps run in that order, a nickname can still receive a badge.
 */
package dev.justice.mixin;

import dev.justice.config.Options;
import dev.justice.cosmetic.Badges;
import dev.justice.cosmetic.Wardrobe;

import net.minecraft.class_10017;
import net.minecraft.class_11890;
import net.minecraft.class_1297;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_897;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_897.class)
abstract class NameMixin {

    /** Culls distant name tags, applies the nickname to the local player, and adds badges to members' names. */
    @Inject(method = "method_62354", at = @At("TAIL"))
    private void justice$name(class_1297 entity, class_10017 state, float dt, CallbackInfo cb) {
        // With no name to show, there is nothing to cull, replace or decorate.
        if (state.field_53337 == null) return;

        class_310 client = class_310.method_1551();

        // The local player is never culled, and no culling happens before a player exists.
        if (client.field_1724 != null && entity != client.field_1724) {
            float range = Options.NAME_RANGE.asFloat();
            // Squared distance is compared with the squared range, so a range of 32 tests against
            // 1024.
            if (entity.method_5858(client.field_1724) > range * range) {
                state.field_53337 = null;
                return;
            }
        }

        if (Options.NICK_HIDER.asBool() && entity == client.field_1724) {
            String nick = Options.NICK_NAME.asText();
            // An empty nickname hides the player's own name.
            state.field_53337 = nick.isEmpty() ? null : class_2561.method_43470(nick);
            if (state.field_53337 == null) return;
        }

        if (!Options.BADGES.asBool() || !(entity instanceof class_11890)) return;
        if (!Wardrobe.member(entity)) return;

        // Decorates whatever name is set by now, nickname included.
        state.field_53337 = Badges.decorate(entity.method_5628(), state.field_53337);
    }
}
