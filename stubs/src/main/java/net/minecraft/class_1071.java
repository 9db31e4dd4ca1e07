package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.function.Supplier;

/** Stand-in for Minecraft's PlayerSkinProvider (class_1071): with no skin server, everyone wears the default skin. */
public class class_1071 {
    private static final class_12079.class_12081 STEVE = () -> class_2960.method_60656("textures/entity/player/wide/steve.png");

    /** The default skin. */
    public static class_8685 fallback() {
        return new class_8685(STEVE, null, null, class_7920.field_41123, true);
    }

    /** supplySkinTextures(profile, requireSecure). */
    public Supplier<class_8685> method_73544(GameProfile profile, boolean requireSecure) {
        return class_1071::fallback;
    }
}
