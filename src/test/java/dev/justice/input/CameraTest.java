/*
 * Drives the client from Game.play through real key and mouse events and frames. It checks the
 * field of view, the view matrix, the gamma option and the camera yaw. Options are set directly
 * between frames, so the renderer picks up new values on its next draw. Each test gets its own
 * temporary game directory, which is where options.txt is written.
 */
package dev.justice.input;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.justice.Game;
import dev.justice.config.Options;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_11908;
import net.minecraft.class_310;
import net.minecraft.class_5498;
import net.minecraft.class_7172;

import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

/** Zoom, field of view, the hurt tilt, Fullbright and freelook, through the renderer's and options' own calls. */
class CameraTest {

    @TempDir
    Path dir;

    /** Presses (1) or lets go of (0) a key, leaving it held in between. */
    private static void key(class_310 client, int action, int code) {
        // Sends the event through the keyboard handler as a window callback would, with no
        // modifiers.
        client.field_1774.method_1466(1L, action, new class_11908(code, 0, 0));
    }

    /** Draws frames until the field of view settles on the target, for at most 1.5 s of real time. */
    private static float frames(class_310 client, float target) throws InterruptedException {
        // Stops as soon as the fov equals the target exactly. If the 1.5 s run out first, the
        // return value shows where it stopped and the assertion reports it.
        Game.frames(client, 1500, frame -> client.field_1773.fov == target);
        return client.field_1773.fov;
    }

    @Test
    void zoomEasesTheSettingsFovInWhileHeldAndBackOut() throws Exception {
        class_310 client = Game.play(dir);
        client.field_1690.method_41808().method_41748(80);
        Options.ZOOM_LEVEL.set(5f);
        key(client, 1, GLFW.GLFW_KEY_C);
        // Two frames 20 ms apart let the zoom advance only partway. With fov 80 and level 5 the
        // target is 80 / 5 = 16, so a value strictly between the two proves the zoom eased.
        client.frame();
        Thread.sleep(20);
        client.frame();
        float midway = client.field_1773.fov;
        assertTrue(midway < 80f && midway > 16f, "eases rather than jumps: " + midway);
        assertEquals(80f / 5f, frames(client, 16f));

        key(client, 0, GLFW.GLFW_KEY_C);
        assertEquals(80f, frames(client, 80f));

        // Field Of View replaces the setting; a call that does not read the setting is left alone.
        Options.FOV.set(true);
        // The override value now serves as the zoom's base, so holding C targets 110 / 5 = 22.
        Options.FOV_VALUE.set(110f);
        assertEquals(110f, frames(client, 110f));
        key(client, 1, GLFW.GLFW_KEY_C);
        assertEquals(110f / 5f, frames(client, 22f));
        assertEquals(70f, client.field_1773.method_3196(client.field_1773.method_19418(), 1f, false));
    }

    @Test
    void noHurtCameraCancelsTheTilt() {
        class_310 client = Game.play(dir);
        // A nonzero field_6235 on the player gives a non-identity view matrix on the next frame.
        // With the switch on, the matrix goes back to identity.
        client.field_1724.field_6235 = 10;
        client.frame();
        assertNotEquals(new Matrix4f(), client.field_1773.view.method_23760().method_23761());
        Options.NO_HURT_CAM.set(true);
        client.frame();
        assertEquals(new Matrix4f(), client.field_1773.view.method_23760().method_23761());
    }

    @Test
    void fullbrightLiftsGammaButTheGameSavesAndGetsBackTheOriginal() throws Exception {
        class_310 client = Game.play(dir);
        class_7172<Double> gamma = client.field_1690.method_42473();
        Options.FULLBRIGHT.set(true);
        // The option reads 15 while Fullbright is on. Saving with method_1640 still writes the
        // stored 0.5 and leaves the lifted value in place afterwards.
        assertEquals(15.0, gamma.method_41753());
        client.field_1690.method_1640();
        assertTrue(Files.readString(dir.resolve("options.txt")).contains("gamma:0.5\n"));
        assertEquals(15.0, gamma.method_41753());

        Options.FULLBRIGHT.set(false);
        assertEquals(0.5, gamma.method_41753());
        Options.FULLBRIGHT.set(true);
        // Closing the client while Fullbright is on puts the original 0.5 back into the option.
        client.close();
        assertEquals(0.5, gamma.method_41753());
    }

    @Test
    void freelookTurnsTheCameraWhileThePlayerKeepsItsFacing() throws Exception {
        class_310 client = Game.play(dir);
        key(client, 1, GLFW.GLFW_KEY_V);
        // Holding V switches the perspective to field_26665 for as long as it is held.
        client.frame();
        assertEquals(class_5498.field_26665, client.field_1690.method_31044());
        // A cursor move to x 100 turns only the camera, by 15 degrees, while the player's yaw
        // stays 0.
        client.field_1729.method_1600(1L, 100, 0);
        client.frame();
        assertEquals(0f, client.field_1724.method_36454());
        assertEquals(15f, client.field_1773.method_19418().method_19330(), 1e-4f);

        key(client, 0, GLFW.GLFW_KEY_V);
        client.frame();
        assertEquals(class_5498.field_26664, client.field_1690.method_31044());
        // After release, the next move of 100 turns the player by 15 degrees, and the camera
        // matches it again.
        client.field_1729.method_1600(1L, 200, 0);
        client.frame();
        assertEquals(15f, client.field_1724.method_36454(), 1e-4f);
        assertEquals(15f, client.field_1773.method_19418().method_19330(), 1e-4f);
    }
}
