/*
 * Walks the client's HUD, title screen and each menu tab, collecting the texture id of every draw.
 * Each id in the justice namespace must be a classpath resource under assets or be registered with
 * the texture manager. Other checks read shipped files directly: the badge font's first provider
 * and the shader sources of the two UI pipelines. The last test looks up the Block Overlay card in
 * Catalog.
 */
package dev.justice.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.justice.Game;
import dev.justice.hud.HudElement;
import dev.justice.hud.Huds;
import dev.justice.ui.render.UiPipelines;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_442;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AssetsTest {

    @TempDir
    Path dir;

    /**
     * Maps an id to assets/namespace/path on the class loader.
     */
    private static boolean shipped(class_2960 id) {
        return AssetsTest.class.getClassLoader()
                .getResource("assets/" + id.method_12836() + "/" + id.method_12832()) != null;
    }

    private static void collect(class_332 frame, Set<class_2960> into) {
        frame.textures.forEach(texture -> into.add(texture.id()));
    }

    @Test
    void everyTextureTheMenusAndTheHudDrawIsShipped() throws Exception {
        class_310 client = Game.play(dir);
        Set<class_2960> drawn = new HashSet<>();
        for (HudElement element : Huds.all()) {
            // Every HUD element is switched on so the first frame draws all of them.
            element.on = true;
        }
        collect(client.frame(), drawn);

        // Clearing field_1687 before opening class_442 draws that screen with no world.
        client.field_1687 = null;
        client.method_1507(new class_442());
        collect(client.frame(), drawn);

        client.method_1507(new JusticeScreen());
        for (String tab : new String[]{"Visuals", "World", "Movement", "Client", "Interface", "HUD"}) {
            // Runs frames for 400 ms so the tab strip settles, then clicks 2 pixels inside the tab
            // label's origin.
            class_332 frame = Game.frames(client, 400);
            class_332.Text label = frame.texts.stream().filter(text -> text.value().equals(tab)).findFirst().orElseThrow();
            Game.click(client, label.x() + 2, label.y() + 2);
            collect(client.frame(), drawn);
        }

        Set<class_2960> missing = new HashSet<>();
        for (class_2960 id : drawn) {
            // An id passes if its file ships or if method_4619 finds a texture registered at run
            // time.
            if (id.method_12836().equals("justice") && !shipped(id) && client.method_1531().method_4619(id) == null) {
                missing.add(id);
            }
        }
        assertEquals(Set.of(), missing);
        // More than 40 ids guards against a walk that drew little and so found nothing missing.
        assertTrue(drawn.size() > 40, "the walk drew " + drawn.size() + " textures");
    }

    @Test
    void theBadgeFontAndTheRoundShadersAreShipped() throws Exception {
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("assets/justice/font/badge.json")) {
            assertNotNull(in);
            JsonObject provider = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonArray("providers").get(0).getAsJsonObject();
            assertEquals("\ue000", provider.getAsJsonArray("chars").get(0).getAsString());
            // The file entry is namespace:path, and the texture itself lives under textures/ in
            // that namespace.
            String[] file = provider.get("file").getAsString().split(":");
            assertTrue(shipped(class_2960.method_60655(file[0], "textures/" + file[1])));
        }
        for (var pipeline : new com.mojang.blaze3d.pipeline.RenderPipeline[]{UiPipelines.SOLID, UiPipelines.GLOW}) {
            // Shader ids gain shaders/ and .vsh or .fsh to name their resource files.
            class_2960 vertex = pipeline.getVertexShader(), fragment = pipeline.getFragmentShader();
            assertTrue(shipped(class_2960.method_60655(vertex.method_12836(), "shaders/" + vertex.method_12832() + ".vsh")));
            assertTrue(shipped(class_2960.method_60655(fragment.method_12836(), "shaders/" + fragment.method_12832() + ".fsh")));
        }
    }

    @Test
    void theBlockOverlayCardHasARainbowSwitch() {
        Catalog.Card card = Catalog.build().stream().flatMap(tab -> tab.cards.stream())
                .filter(c -> c.name.equals("Block Overlay")).findFirst().orElseThrow();
        assertTrue(card.settings.stream().anyMatch(s -> s.title.equals("Rainbow") && s.kind == Widget.SWITCH));
        assertEquals("block-overlay-", card.icon);
    }
}
