/*
 * Checks which name tag an entity's renderer puts in its render state. Players within the name
 * range keep their name and entities past it get none. The nick hider swaps or hides the tag of
 * the player from Game.play, and each case reads the tag through the private helper.
 */
package dev.justice.hud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import dev.justice.Game;
import dev.justice.config.Options;

import java.nio.file.Path;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_746;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NameTagTest {

    @TempDir
    Path dir;

    @Test
    void tagsAreCulledPastNameRangeAndTheOwnOneNicked() {
        class_310 client = Game.play(dir);
        class_746 me = client.field_1724;
        class_1297 edge = new class_1657(me.world, "Edge");
        edge.method_5814(16, 0, 0);
        class_1297 far = new class_1657(me.world, "Far");
        far.method_5814(0, 12, 12);
        class_1297 pig = new class_1297(me.world);
        pig.method_5814(0, 0, -17);
        // Edge sits 16 along x and Far sqrt(12² + 12²) ≈ 16.97 from the origin. The pig sits 17
        // along negative z. With the range at 16, only Edge keeps a tag, so a distance equal to
        // the range still passes.
        Options.NAME_RANGE.set(16f);
        assertEquals("Edge", tag(client, edge));
        assertNull(tag(client, far));
        assertNull(tag(client, pig));
        assertEquals("Player", tag(client, me));

        Options.NICK_HIDER.set(true);
        Options.NICK_NAME.set("Ghost");
        assertEquals("Ghost", tag(client, me));
        assertEquals("Edge", tag(client, edge));
        // An empty nick hides the own tag entirely instead of falling back to the real name.
        Options.NICK_NAME.set("");
        assertNull(tag(client, me));
    }

    /** The tag the entity's renderer puts in its render state, as the world draw asks for it. */
    private static String tag(class_310 client, class_1297 entity) {
        // Builds a render state at partial tick 1 and reads its tag field, which stays null for a
        // culled entity.
        class_2561 name = client.method_1561().method_3953(entity).method_62425(entity, 1f).field_53337;
        return name == null ? null : name.getString();
    }
}
