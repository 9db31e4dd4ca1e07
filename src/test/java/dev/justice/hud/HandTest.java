/*
 * Renders the first-person hand straight through field_1773.hand.method_22976 with viewmodel
 * options set. The first queued model's pose must equal a translate by the X, Y and Z offsets
 * followed by the scale. After the normal path, the shield's early return and HIDE_HAND, which
 * queues no models, the pose stack is checked with method_22911 to make sure every push was
 * matched by a pop.
 */
package dev.justice.hud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.justice.Game;
import dev.justice.config.Options;

import java.nio.file.Path;

import net.minecraft.class_11659;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_746;

import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HandTest {

    @TempDir
    Path dir;

    @Test
    void handIsMovedAndScaledOrHiddenWithThePoseStackLeftEven() {
        class_310 client = Game.play(dir);
        class_746 me = client.field_1724;
        Options.VIEWMODEL.set(true);
        Options.VIEWMODEL_X.set(0.2f);
        Options.VIEWMODEL_Y.set(-0.1f);
        Options.VIEWMODEL_Z.set(0.1f);
        Options.VIEWMODEL_SCALE.set(1.5f);
        class_4587 pose = new class_4587();
        class_11659 queue = new class_11659();
        client.field_1773.hand.method_22976(1f, pose, queue, me, 15728880);
        assertEquals(new Matrix4f().translate(0.2f, -0.1f, 0.1f).scale(1.5f), queue.models.get(0).pose());
        assertTrue(pose.method_22911());

        // A shield leaves the draw early; the stack still ends even.
        me.method_31548().method_5447(0, new class_1799(class_1802.field_8255, 1));
        client.field_1773.hand.method_22976(1f, pose, queue, me, 15728880);
        assertTrue(pose.method_22911());

        Options.HIDE_HAND.set(true);
        class_11659 hidden = new class_11659();
        client.field_1773.hand.method_22976(1f, pose, hidden, me, 15728880);
        assertTrue(hidden.models.isEmpty());
        assertTrue(pose.method_22911());
    }
}
