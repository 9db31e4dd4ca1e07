package dev.justice.input;

import dev.justice.config.Keybind;
import dev.justice.config.Options;

import net.minecraft.class_1297;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_5498;
import net.minecraft.class_746;

/**
 * Freelook: hold the bind and the camera looks around while the player keeps
 * facing where it was going.
 */
public final class Freelook {

    private static boolean active;
    private static float yaw;
    private static float pitch;

    /** The player's angles before the mouse turned it this tick. */
    private static float heldYaw;
    private static float heldPitch;

    /** What the options had, to put back the moment the bind lets go. */
    private static class_5498 previous;

    /** The player's own angles, out of the way while it wears the freelook ones. */
    private static float lentYaw;
    private static float lentPitch;
    private static float lentYawO;
    private static float lentPitchO;

    private static boolean lending;

    private Freelook() {
    }

    public static boolean active() {
        return active;
    }

    public static void tick(final class_746 player) {
        final Keybind bind = Options.FREELOOK_KEY.asKeybind();
        final class_310 client = class_310.method_1551();

        final boolean wanted = Options.FREELOOK.asBool() && bind != null && bind.held()
                && client.field_1755 == null;
        // Work is done only when the state changes, so the view is saved once and restored once.
        if (wanted == active) {
            return;
        }
        active = wanted;

        if (active) {
            // The freelook angles start from the player's current facing, so the camera does not
            // jump.
            yaw = player.method_36454();
            pitch = player.method_36455();
            // Switch to third person while looking around
            previous = client.field_1690.method_31044();
            client.field_1690.method_31043(class_5498.field_26665);
        } else if (previous != null) {
            client.field_1690.method_31043(previous);
            previous = null;
        }
    }

    /** Remembers the player's angles before the mouse turns it. */
    public static void before(final class_746 player) {
        if (!active) {
            return;
        }
        heldYaw = player.method_36454();
        heldPitch = player.method_36455();
    }

    public static void after(final class_746 player) {
        if (!active) {
            return;
        }

        // The mouse's turn goes to the freelook angle
        yaw += player.method_36454() - heldYaw;
        pitch = class_3532.method_15363(pitch + (player.method_36455() - heldPitch), -90f, 90f);

        // The player itself keeps its old facing
        player.method_36456(heldYaw);
        player.method_36457(heldPitch);
        player.field_5982 = heldYaw;
        player.field_6004 = heldPitch;
    }

    /** Gives the local player the freelook angles until {@link #reclaim}. */
    public static void lend(final class_1297 focus) {
        // This runs only for the local player, and only once per reclaim, so the stored angles are
        // never overwritten by the borrowed ones.
        if (!active || lending || focus != class_310.method_1551().field_1724) {
            return;
        }
        lending = true;
        lentYaw = focus.method_36454();
        lentPitch = focus.method_36455();
        lentYawO = focus.field_5982;
        lentPitchO = focus.field_6004;

        focus.method_36456(yaw);
        focus.method_36457(pitch);
        focus.field_5982 = yaw;
        focus.field_6004 = pitch;
    }

    public static void reclaim(final class_1297 focus) {
        if (!lending) {
            return;
        }
        // Even if the bind has been let go since, so nothing is stuck wearing the
        // wrong head
        lending = false;
        focus.method_36456(lentYaw);
        focus.method_36457(lentPitch);
        focus.field_5982 = lentYawO;
        focus.field_6004 = lentPitchO;
    }
}
