/*
 * Tests how the mod changes the game's own interface. Each hide option must remove only its own
 * element. Tooltips drawn with the TOOLTIPS option on are checked against vanilla ones. A card in
 * the mod's menu, found by searching "subtitles", must flip a game option. F6 with RECONNECT on
 * must rejoin the last remembered server after a singleplayer world. Each test starts its own
 * client in the temporary folder and sets options directly through Options.
 */
package dev.justice.hud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;

import dev.justice.Game;
import dev.justice.config.Opt;
import dev.justice.config.Options;
import dev.justice.input.Servers;
import dev.justice.ui.render.RoundRect;

import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.minecraft.*;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

/** The game's own interface: what the mod hides, restyles or feeds back into it. */
class ChromeTest {

    @TempDir
    Path dir;

    @Test
    void hidesScoreboardTabListChatAndToastsEachByItsOption() {
        class_310 client = Game.play(dir);
        client.field_1705.sidebar.add("Kills: 3");
        client.method_1562().players.put(UUID.randomUUID(), new class_640(new GameProfile(UUID.randomUUID(), "Steve"), 20));
        client.field_1705.chat.add(class_2561.method_43470("hello"));
        client.method_1566().toasts.add(class_2561.method_43470("Advancement Made!"));
        // Sends a Tab key event with action 1, so the tab list, and with it "Steve", is drawn.
        client.field_1774.method_1466(1L, 1, new class_11908(GLFW.GLFW_KEY_TAB, 0, 0));
        List<String> shown = List.of("Kills: 3", "Steve", "hello", "Advancement Made!");
        Opt[] hides = {Options.HIDE_SCOREBOARD, Options.HIDE_TABLIST, Options.HIDE_CHAT, Options.HIDE_TOASTS};
        // With every hide option off, all four strings are expected on screen.
        assertTrue(client.frame().strings().containsAll(shown));
        for (int i = 0; i < hides.length; i++) {
            hides[i].set(true);
            List<String> drawn = client.frame().strings();
            // Only the element with the same index should vanish. For example, when i is 1
            // (HIDE_TABLIST), "Steve" must be missing while the other three stay.
            for (int j = 0; j < shown.size(); j++) assertEquals(i != j, drawn.contains(shown.get(j)), shown.get(j));
            // The option is switched back off, so each pass has exactly one option on.
            hides[i].set(false);
        }
    }

    @Test
    void tooltipsAreRedrawnRounded() {
        class_310 client = Game.play(dir);
        List<class_2561> lines = List.of(class_2561.method_43470("Diamond Sword"), class_2561.method_43470("+7 Damage"));
        class_332 vanilla = new class_332(640, 360);
        vanilla.method_51434(client.field_1772, lines, 100, 100);
        // The vanilla tooltip draws the tooltip/background sprite as its first texture.
        assertEquals(class_2960.method_60656("tooltip/background"), vanilla.textures.get(0).id());

        Options.TOOLTIPS.set(true);
        class_332 rounded = new class_332(640, 360);
        rounded.method_51434(client.field_1772, lines, 100, 100);
        // The rounded tooltip is drawn as shapes only, with no textures, while the text stays the
        // same.
        assertTrue(rounded.textures.isEmpty());
        assertEquals(List.of("Diamond Sword", "+7 Damage"), rounded.strings());
        // Shadow, outline and fill; the fill is the 78 by 18 text grown by 4 each side.
        List<class_11244> shapes = rounded.state().elements;
        assertEquals(3, shapes.stream().filter(RoundRect.class::isInstance).count());
        assertEquals(new class_8030(108, 84, 87, 27), shapes.get(2).comp_4274());
    }

    @Test
    void subtitlesRowPushesTheGameOption() throws Exception {
        class_310 client = Game.play(dir);
        Game.key(client, GLFW.GLFW_KEY_RIGHT_SHIFT);
        Game.frames(client, 100);
        // Typing filters the menu, so the Subtitles card is expected to be visible after the 400
        // ms of frames that follow.
        Game.type(client, "subtitles");
        class_332.Text label = Game.frames(client, 400).texts.stream().filter(t -> t.value().equals("Subtitles"))
                .findFirst().orElseThrow();
        // The card's switch sits under its label.
        Game.click(client, label.x() + 27, label.y() + 20);
        // The first click on the switch turns the game's subtitles option on, and a second click
        // turns it back off.
        assertTrue(client.field_1690.method_42443().method_41753());
        Game.click(client, label.x() + 27, label.y() + 20);
        assertFalse(client.field_1690.method_42443().method_41753());
    }

    @Test
    void joiningAWorldRemembersTheServerForReconnect() {
        class_310 client = Game.start(dir);
        class_642 hub = new class_642("Hub", "play.example.net", class_642.class_8678.field_45611);
        // Goes through class_412.method_36877 with the Hub entry, so that whatever records the
        // last server sees this connection.
        class_412.method_36877(new class_442(), client, class_639.method_2950(hub.field_3761), hub, false, null);
        client.method_1481(new class_638());
        // Servers.last() must return the same entry object, not just an equal one.
        assertSame(hub, Servers.last());
        // A singleplayer world has no server entry, which leaves the last one to rejoin.
        client.method_72100();
        client.method_41735().method_57784("world", () -> { });
        Options.RECONNECT.set(true);
        Game.key(client, GLFW.GLFW_KEY_F6);
        // The F6 press is acted on while a frame is drawn.
        client.frame();
        assertSame(hub, client.method_1558());
        // Rejoining is expected to leave the current server set to Hub and a class_412 screen
        // open.
        assertInstanceOf(class_412.class, client.field_1755);
    }
}
