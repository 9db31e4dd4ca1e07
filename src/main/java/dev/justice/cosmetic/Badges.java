package dev.justice.cosmetic;

import dev.justice.Justice;

import java.util.Arrays;

import net.minecraft.class_11719;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2960;

/**
 * Draws a mark in front of a player's name so others can see who runs the same client.
 * <p>
 * The mark is a private-use codepoint drawn from the client's own {@code badge} font.
 * <p>
 * Built once per player seen, so a crowded tab costs nothing per frame.
 */
public final class Badges {

    /** The font the icon is drawn from. */
    private static final class_11719 FONT =
            new class_11719.class_11721(class_2960.method_60655(Justice.ID, "badge"));

    private static final class_2561 MARK = class_2561.method_43470("\ue000 ")
            .method_10862(class_2583.field_24360.method_27704(FONT));

    /** Number of cache slots; an entity id picks its slot by its low bits, and the stored id
     *  is checked so a different entity sharing the slot is never handed the wrong text. */
    private static final int SLOTS = 128;

    private static final int[] ids = new int[SLOTS];
    /** What each slot was last built from. The contents are compared, not the identity. */
    private static final class_2561[] source = new class_2561[SLOTS];
    private static final class_2561[] marked = new class_2561[SLOTS];

    static {
        Arrays.fill(ids, -1);   // an entity id can be zero, so -1 marks an empty slot
    }

    private Badges() {
    }

    /** {@code name} with the icon in front, built once if it has changed. */
    public static class_2561 decorate(int entityId, class_2561 name) {
        // SLOTS is a power of two, so the mask equals a modulo that never goes negative: id 130
        // and id 2 both land in slot 2, and id -1 lands in slot 127.
        int slot = entityId & (SLOTS - 1);
        // A miss on either check rebuilds, so two entities sharing a slot evict each other on
        // every call without ever showing the wrong name.
        if (ids[slot] != entityId || !name.equals(source[slot])) {
            ids[slot] = entityId;
            source[slot] = name;
            marked[slot] = class_2561.method_43473()
                    .method_10852(MARK)
                    .method_10852(name);
        }
        // The same instance comes back until the name changes, so callers must not modify it.
        return marked[slot];
    }
}
