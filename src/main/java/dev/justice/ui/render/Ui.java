package dev.justice.ui.render;

import dev.justice.Justice;
import dev.justice.mixin.GuiGraphicsAccessor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_10799;
import net.minecraft.class_2960;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_8030;

import org.joml.Matrix3x2f;

/**
 * Shared drawing helpers for the UI: rounded shapes, textures, text and colour math.
 *
 * <p>Shapes are recorded as {@link RoundRect} state and carry the clip set by {@link #pushClip}.
 */
public final class Ui {
    /**
     * The scissor the next shape will capture. {@link #pushClip} sets it, {@link #popClip} clears
     * it.
     */
    private static class_8030 clip;

    // icon ids are cached by name
    private static final Map<String, class_2960> ICONS = new HashMap<>();

    private Ui() {
    }

    /** A filled rect with rounded corners of {@code radius}. */
    public static void rect(class_332 g, float x, float y, float width, float height, float radius,
            int color) {
        // Empty or fully transparent rects are skipped before any state is recorded.
        if (width <= 0 || height <= 0 || color >>> 24 == 0) {
            return;
        }
        // The pose is copied so later push or pop calls on the matrix stack do not move shapes
        // already recorded.
        submit(g, new RoundRect(UiPipelines.SOLID, new Matrix3x2f(g.method_51448()),
                x, y, width, height, radius, color, clip));
    }

    /**
     * A coloured halo around a rect: the quad is inflated by {@code spread} pixels on each side
     * and drawn with the glow pipeline.
     */
    public static void shadow(class_332 g, float x, float y, float width, float height,
            float radius, float spread, int color) {
        if (color >>> 24 == 0) {
            return;
        }
        // The radius grows with the spread so the halo keeps the same corner shape as the rect.
        submit(g, new RoundRect(UiPipelines.GLOW, new Matrix3x2f(g.method_51448()),
                x - spread, y - spread, width + spread * 2, height + spread * 2,
                radius + spread, color, clip));
    }

    /**
     * A filled rect grown by {@code thickness} on each side, with the radius grown to match.
     */
    public static void outline(class_332 g, float x, float y, float width, float height,
            float radius, float thickness, int color) {
        rect(g, x - thickness, y - thickness, width + thickness * 2, height + thickness * 2,
                radius + thickness, color);
    }

    /**
     * One of the {@code textures/icon/*.png} set, drawn as a tinted square of {@code size}.
     */
    public static void icon(class_332 g, String name, float x, float y, float size, int color) {
        if (name == null || name.isEmpty()) {
            return;
        }
        int drawn = Math.round(size);
        g.method_25291(class_10799.field_56883, iconId(name),
                Math.round(x), Math.round(y), 0f, 0f, drawn, drawn, drawn, drawn, color);
    }

    /** A whole texture stretched to {@code width} by {@code height}. */
    public static void image(class_332 g, class_2960 texture, float x, float y, float width, float height) {
        int w = Math.round(width), h = Math.round(height);
        if (w <= 0 || h <= 0) {
            return;
        }
        g.method_25290(class_10799.field_56883, texture,
                Math.round(x), Math.round(y), 0f, 0f, w, h, w, h);
    }

    /** One cell of a larger texture. */
    public static void sheet(class_332 g, class_2960 texture, float x, float y,
            int u, int v, int width, int height, int fileWidth, int fileHeight) {
        g.method_25290(class_10799.field_56883, texture, Math.round(x), Math.round(y),
                u, v, width, height, fileWidth, fileHeight);
    }

    /** A player head: the face and its hat layer are cut out of the skin. {@code size} is on screen. */
    public static void head(class_332 g, class_2960 skin, float x, float y, float size) {
        int scale = Math.round(size);
        // The skin is sampled as a texture scale * 8 wide, which makes one face cell exactly scale
        // pixels. At size 16, file = 128, the face is at u = 16 and the hat at u = 80.
        int file = scale * 8;
        int left = Math.round(x), top = Math.round(y);
        g.method_25290(class_10799.field_56883, skin, left, top, scale, scale, scale, scale, file, file);
        // The hat layer is drawn second so it covers the face.
        g.method_25290(class_10799.field_56883, skin, left, top, scale * 5, scale, scale, scale, file, file);
    }

    private static class_2960 iconId(String name) {
        // Ids are built once per name. The map is never cleared, so it grows with each new name.
        return ICONS.computeIfAbsent(name, n -> class_2960.method_60655(Justice.ID, "textures/icon/" + n + ".png"));
    }

    /** A frame of four rects, {@code thickness} wide, inside the given area. */
    public static void border(class_332 g, float x, float y, float width, float height,
            float thickness, int color) {
        rect(g, x, y, width, thickness, thickness * 0.5f, color);
        rect(g, x, y + height - thickness, width, thickness, thickness * 0.5f, color);
        // The side bars start below the top bar and stop above the bottom bar, so the corners are
        // not drawn twice.
        rect(g, x, y + thickness, thickness, height - thickness * 2, 0, color);
        rect(g, x + width - thickness, y + thickness, thickness, height - thickness * 2, 0, color);
    }

    // Text is snapped to whole pixels and drawn without a shadow.
    public static void text(class_332 g, class_327 font, String value, float x, float y, int color) {
        g.method_51433(font, value, Math.round(x), Math.round(y), color, false);
    }

    /** Right edge, not left anchor. */
    public static void textRight(class_332 g, class_327 font, String value, float right, float y, int color) {
        text(g, font, value, right - font.method_1727(value), y, color);
    }

    public static void textCentre(class_332 g, class_327 font, String value, float centreX, float y, int color) {
        text(g, font, value, centreX - font.method_1727(value) * 0.5f, y, color);
    }

    /**
     * A string scaled about its top-left corner.
     */
    public static void scaledText(class_332 g, class_327 font, String value, float x, float y,
            float scale, int color) {
        g.method_51448().pushMatrix();
        g.method_51448().translate(x, y);
        g.method_51448().scale(scale, scale);
        g.method_51433(font, value, 0, 0, color, false);
        g.method_51448().popMatrix();
    }

    /** A scaled string centred horizontally on {@code centreX}. */
    public static void scaledTextCentre(class_332 g, class_327 font, String value, float centreX,
            float y, float scale, int color) {
        scaledText(g, font, value, centreX - font.method_1727(value) * scale * 0.5f, y, scale, color);
    }

    /**
     * Word-wrapped to fit {@code width}, capped at {@code maxLines}; the last line is cut with
     * "..." if it still does not fit. The width is in font pixels.
     */
    public static String[] wrap(class_327 font, String value, int width, int maxLines) {
        if (value.isEmpty() || width <= 0) {
            return EMPTY;
        }
        List<String> lines = new ArrayList<>(maxLines);
        StringBuilder line = new StringBuilder();
        // Splitting on single spaces turns runs of spaces into empty words, and those keep their
        // spacing in the joined text.
        for (String word : value.split(" ")) {
            // A word is always added to an empty line even when it is too wide, so an over-long
            // word gets a line to itself and the loop always moves forward.
            String joined = line.isEmpty() ? word : line + " " + word;
            if (font.method_1727(joined) <= width || line.isEmpty()) {
                line.setLength(0);
                line.append(joined);
            } else {
                lines.add(line.toString());
                line.setLength(0);
                line.append(word);
                // Once maxLines lines are full, the words left over are dropped. The current word
                // stays in line but is never added.
                if (lines.size() == maxLines) {
                    break;
                }
            }
        }
        // A maxLines of 0 or less returns no lines, because this check fails and the break above
        // never runs.
        if (lines.size() < maxLines && !line.isEmpty()) {
            lines.add(line.toString());
        }
        // a single word wider than the width ends up on its own line; cut the last line to fit
        int last = lines.size() - 1;
        if (last >= 0) {
            lines.set(last, truncate(font, lines.get(last), width));
        }
        return lines.toArray(EMPTY);
    }

    private static final String[] EMPTY = new String[0];

    /** Trimmed from the end until it fits, followed by "...". */
    public static String truncate(class_327 font, String value, int width) {
        if (font.method_1727(value) <= width) {
            return value;
        }
        // The width left for text is reduced by the width of the "...", so the result fits in
        // width.
        return font.method_27523(value, width - font.method_1727("...")) + "...";
    }

    /**
     * Enables the GUI scissor and records the matching area in {@link #clip} for shapes.
     */
    public static void pushClip(class_332 g, int x, int y, int width, int height) {
        g.method_44379(x, y, x + width, y + height);
        // The clip is stored in screen space through the current pose, because shapes capture it
        // as their scissor. Clips do not nest: popClip clears it completely.
        clip = new class_8030(x, y, width, height).method_65185(g.method_51448());
    }

    public static void popClip(class_332 g) {
        g.method_44380();
        // After this, shapes draw unclipped even if an outer clip was pushed earlier.
        clip = null;
    }

    /** Scale the alpha channel, keep the colour. */
    public static int alpha(int argb, float factor) {
        int a = Math.round((argb >>> 24 & 0xFF) * factor);
        // Clamping keeps factors above 1 from overflowing into the RGB bits.
        return Math.min(Math.max(a, 0), 255) << 24 | (argb & 0x00FFFFFF);
    }

    /** Linear blend between two ARGB colors; {@code t} runs from {@code a} at 0 to {@code b} at 1. */
    public static int mix(int a, int b, float t) {
        // t is clamped so out-of-range values return one of the endpoints instead of
        // extrapolating.
        t = Math.min(Math.max(t, 0f), 1f);
        int alpha = lerp(a >>> 24 & 0xFF, b >>> 24 & 0xFF, t);
        int red = lerp(a >>> 16 & 0xFF, b >>> 16 & 0xFF, t);
        int green = lerp(a >>> 8 & 0xFF, b >>> 8 & 0xFF, t);
        int blue = lerp(a & 0xFF, b & 0xFF, t);
        return alpha << 24 | red << 16 | green << 8 | blue;
    }

    private static int lerp(int from, int to, float t) {
        return from + Math.round((to - from) * t);
    }

    private static void submit(class_332 g, RoundRect rect) {
        ((GuiGraphicsAccessor) g).justice$renderState().method_70919(rect);
    }
}
