/*
 * Starts a singleplayer world with a skin read from a file and a site address that refuses
 * connections. It then checks that only the local player wears that skin, and that the wardrobe
 * reports the unreachable site. Both tests share the static folder and the one client made in the
 * setup.
 */
package dev.justice.cosmetic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.justice.Game;
import dev.justice.Justice;

import java.awt.image.BufferedImage;
import java.net.ServerSocket;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;

import net.minecraft.class_10055;
import net.minecraft.class_1043;
import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_5498;
import net.minecraft.class_7920;
import net.minecraft.class_8685;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** No site to reach, and a skin from a file. */
class OfflineTest {

    @TempDir
    static Path dir;

    private static class_310 client;

    @BeforeAll
    static void play() throws Exception {
        // One known pixel at the origin, read back later from the registered texture to prove this
        // file's image was used.
        BufferedImage skin = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
        skin.setRGB(0, 0, 0xFF336699);
        ImageIO.write(skin, "png", dir.resolve("skin.png").toFile());
        // The properties are set before Game.play, so the client starts with the offline skin and
        // the dead address already in place.
        System.setProperty("justice.offline.skin", dir.resolve("skin.png").toString());
        System.setProperty("justice.offline.skin.variant", "slim");
        // A port nothing listens on: the site is down.
        try (ServerSocket free = new ServerSocket(0)) {
            // Port 0 picks a free port, and the socket closes when the try ends, so connections to
            // that port are refused.
            System.setProperty("justice.site", "http://127.0.0.1:" + free.getLocalPort());
        }
        client = Game.play(dir.resolve("run"));
    }

    @Test
    void theOfflineSkinDressesTheLocalPlayerOnly() {
        class_1657 other = new class_1657(client.field_1687, "Alex");
        client.field_1687.entities.add(other);
        // Both wear an elytra, whose model is drawn with the player's render state.
        for (class_1657 player : List.of(client.field_1724, other)) {
            player.equipment.put(class_1304.field_6174, new class_1799(class_1802.field_8833, 1));
        }
        client.field_1690.method_31043(class_5498.field_26665);
        client.frame();

        // The first queued model is taken as the local player's and the second as Alex's.
        class_8685 mine = ((class_10055) client.field_1769.queue.models.get(0).state()).field_53520;
        class_2960 id = mine.comp_1626().comp_3627();
        assertEquals(class_2960.method_60655("justice", "offline_skin"), id);
        assertEquals(class_7920.field_41122, mine.comp_1629());
        assertEquals(0xFF336699, ((class_1043) client.method_1531().method_4619(id)).method_4525().method_61940(0, 0));
        class_8685 theirs = ((class_10055) client.field_1769.queue.models.get(1).state()).field_53520;
        // Alex keeps a texture outside the justice namespace and the other variant, so the offline
        // skin stays with the local player.
        assertEquals("minecraft", theirs.comp_1626().comp_3627().method_12836());
        assertEquals(class_7920.field_41123, theirs.comp_1629());
    }

    @Test
    void theWardrobeTellsWhenTheSiteIsDown() throws Exception {
        Justice.openWardrobe();
        // Polls frames for up to five seconds, because the message can only show once the request
        // has failed; the assertion after it reports a timeout.
        class_332 frame = Game.frames(client, 5000, f -> f.strings().contains("Could not reach wardrobe-site.example"));
        assertTrue(frame.strings().contains("Could not reach wardrobe-site.example"));
    }
}
