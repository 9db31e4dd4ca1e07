package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.joml.Matrix3x2fStack;
import org.joml.Quaternionf;
import org.joml.Vector2f;
import org.joml.Vector3f;

/**
 * Stand-in for Minecraft's DrawContext (class_332). Nothing is rasterised: text, textures, items
 * and entities are recorded with their place on screen (through the current pose), and shapes go
 * to the GUI render state, so the start and the tests can read what was drawn.
 */
public class class_332 {
    /** A string drawn at a screen position, with its colour. */
    public record Text(String value, float x, float y, int color) {
    }

    /** A texture drawn at a screen position and size. */
    public record Texture(class_2960 id, float x, float y, float width, float height, int color) {
    }

    /** An item stack drawn at a screen position. */
    public record Item(class_1799 stack, float x, float y) {
    }

    /** An entity render state drawn into a box. */
    public record Entity(class_10017 state, float scale, int x1, int y1, int x2, int y2) {
    }

    public final List<Text> texts = new ArrayList<>();
    public final List<Texture> textures = new ArrayList<>();
    public final List<Item> items = new ArrayList<>();
    public final List<Entity> entities = new ArrayList<>();

    private final class_11246 field_59826 = new class_11246();
    private final Matrix3x2fStack matrices = new Matrix3x2fStack(32);
    private final Deque<class_8030> scissors = new ArrayDeque<>();
    private final int width;
    private final int height;

    public class_332(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The strings drawn, in order. */
    public List<String> strings() {
        return texts.stream().map(Text::value).toList();
    }

    /** The GUI render state the shapes were handed to. */
    public class_11246 state() {
        return field_59826;
    }

    /** getMatrices. */
    public Matrix3x2fStack method_51448() {
        return matrices;
    }

    /** getScaledWindowWidth. */
    public int method_51421() {
        return width;
    }

    /** getScaledWindowHeight. */
    public int method_51443() {
        return height;
    }

    /** createNewRootLayer: layers only order drawing, which nothing here does. */
    public void method_71048() {
    }

    private Vector2f at(float x, float y) {
        return matrices.transformPosition(new Vector2f(x, y));
    }

    /** drawText(TextRenderer, String, x, y, color, shadow). */
    public void method_51433(class_327 font, String text, int x, int y, int color, boolean shadow) {
        Vector2f at = at(x, y);
        // Recorded even outside an open scissor, where the game would clip the text.
        texts.add(new Text(text, at.x, at.y, color));
    }

    /** drawTextWithShadow(TextRenderer, Text, x, y, color). */
    public void method_27535(class_327 font, class_2561 text, int x, int y, int color) {
        method_51433(font, text.getString(), x, y, color, true);
    }

    private void texture(class_2960 id, int x, int y, int w, int h, int color) {
        Vector2f at = at(x, y);
        Vector2f end = at(x + w, y + h);
        textures.add(new Texture(id, at.x, at.y, end.x - at.x, end.y - at.y, color));
    }

    /** drawTexture(pipeline, id, x, y, u, v, width, height, textureWidth, textureHeight). */
    public void method_25290(RenderPipeline pipeline, class_2960 id, int x, int y, float u, float v,
            int w, int h, int textureWidth, int textureHeight) {
        texture(id, x, y, w, h, -1);
    }

    /** drawTexture(..., color). */
    public void method_25291(RenderPipeline pipeline, class_2960 id, int x, int y, float u, float v,
            int w, int h, int textureWidth, int textureHeight, int color) {
        texture(id, x, y, w, h, color);
    }

    /** drawGuiTexture(pipeline, sprite, x, y, width, height). */
    public void method_52706(RenderPipeline pipeline, class_2960 sprite, int x, int y, int w, int h) {
        texture(sprite, x, y, w, h, -1);
    }

    /** enableScissor(x1, y1, x2, y2). */
    public void method_44379(int x1, int y1, int x2, int y2) {
        scissors.push(new class_8030(x1, y1, x2 - x1, y2 - y1).method_65185(matrices));
    }

    /** disableScissor. */
    public void method_44380() {
        scissors.pop();
    }

    /** drawItem(stack, x, y). */
    public void method_51427(class_1799 stack, int x, int y) {
        Vector2f at = at(x, y);
        items.add(new Item(stack, at.x, at.y));
    }

    /** addEntity: an entity drawn in a box, as the inventory and the skin preview do. */
    public void method_70856(class_10017 state, float scale, Vector3f translation, Quaternionf rotation,
            Quaternionf cameraRotation, int x1, int y1, int x2, int y2) {
        // Translation and rotations are dropped, though the game poses the entity with them.
        entities.add(new Entity(state, scale, x1, y1, x2, y2));
    }

    /** drawTooltip(TextRenderer, lines, x, y): the background, then the lines. */
    public void method_51434(class_327 font, List<class_2561> lines, int x, int y) {
        int w = 0;
        for (class_2561 line : lines) {
            w = Math.max(w, font.method_1727(line.getString()));
        }
        int h = lines.size() * 10 - 2;
        // No move to keep the box on screen; the game shifts a tooltip that would leave it.
        int left = x + 12, top = y - 12;
        class_8002.method_47946(this, left, top, w, h, null);
        for (int i = 0; i < lines.size(); i++) {
            method_51433(font, lines.get(i).getString(), left, top + i * 10, -1, true);
        }
    }
}
