package dev.justice.ui;

import com.mojang.authlib.GameProfile;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_746;
import net.minecraft.class_8685;

/**
 * The player's own skin, for the panel and the HUD to draw.
 *
 * <p>Outside a world the skin lookup for the session profile is kept and
 * reused until the profile id changes.
 */
public final class Face {

    private static Supplier<class_8685> lookup;
    private static UUID owner;

    private Face() {
    }

    /** Re-reads whenever the profile changes, and is otherwise free. */
    public static class_2960 skin() {
        var client = class_310.method_1551();

        // In a world, use the player's own skin rather than a looked-up one.
        class_746 player = client.field_1724;
        // The in-world player's skin takes priority, and no cached lookup is touched while a
        // player exists.
        if (player != null) {
            return player.method_52814().comp_1626().comp_3627();
        }

        GameProfile profile = client.method_53462();

        // The lookup is rebuilt only when the session profile id changes; otherwise the stored
        // supplier is reused every frame.
        if (lookup == null || !profile.id().equals(owner)) {
            owner = profile.id();
            lookup = client.method_1582().method_73544(profile, false);
        }
        return lookup.get().comp_1626().comp_3627();
    }

    /** The session's user name. */
    public static String name() {
        return class_310.method_1551().method_1548().method_1676();
    }
}
