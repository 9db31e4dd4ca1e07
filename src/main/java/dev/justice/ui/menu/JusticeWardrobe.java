/*
 * Shows the player's owned cosmetics as a searchable list, wears or removes them through Wardrobe,
 * and draws the player model with a cape in the side panel. The filtered list is rebuilt only when
 * Wardrobe hands back a different list object or the query changes. Every row index, the selection
 * and all the actions read that same filtered list. While the preview is built, the chosen cape is
 * staged on Wardrobe and then cleared again.
 */
package dev.justice.ui.menu;

import dev.justice.cosmetic.Cosmetic;
import dev.justice.cosmetic.Skins;
import dev.justice.cosmetic.Wardrobe;
import dev.justice.ui.Theme;
import dev.justice.ui.render.Ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.class_10017;
import net.minecraft.class_10042;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_437;
import net.minecraft.class_746;
import net.minecraft.class_897;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * The cosmetic shelf: lists owned cosmetics, lets the player wear or take
 * them off, and previews the chosen or worn cape on the player model.
 */
public final class JusticeWardrobe extends MenuScreen {
    private static final float SIDE = 146f;
    /** Pixels of border skipped when cropping cape and wings art. */
    private static final int CROP = 2;

    /**
     * Filtered rows from the last shelf() call; source and cachedQuery are the inputs they were
     * built from.
     */
    private List<Cosmetic> cache = List.of();
    private List<Cosmetic> source;
    private String cachedQuery = "";

    public JusticeWardrobe(class_437 parent) {
        super(parent);
    }

    @Override
    protected void layout() {
        super.layout();
        // Fetches only when nothing is owned and no fetch is running, so laying out again does not
        // send repeated requests.
        if (Wardrobe.owned().isEmpty() && !Wardrobe.busy()) Wardrobe.refresh();
    }

    @Override
    public void method_25432() {
        // Unworn skins are dropped; worn ones stay.
        var live = Wardrobe.equipped();
        // A texture is kept only if the equipped piece for the same slot has the same id; every
        // other owned texture is dropped.
        for (var piece : Wardrobe.owned()) {
            Cosmetic on = live.get(piece.slot);
            if (on == null || on.id != piece.id) Skins.drop(piece.texture);
        }
    }

    @Override
    protected boolean searchable() {
        return true;
    }

    @Override
    protected void onSearch(String typed) {
        // Row indices point into the filtered list, so a new query clears the selection rather
        // than leaving it on a different piece.
        selected = -1;
    }

    private List<Cosmetic> shelf() {
        List<Cosmetic> owned = Wardrobe.owned();
        // Compared by identity: a fresh list from Wardrobe, even with the same contents, forces a
        // rebuild.
        if (owned == source && cachedQuery.equals(query())) return cache;
        source = owned;
        cachedQuery = query();
        if (cachedQuery.isEmpty()) {
            // An empty query reuses the owned list itself, with no copy.
            cache = owned;
        } else {
            String needle = cachedQuery.toLowerCase(Locale.ROOT);
            List<Cosmetic> found = new ArrayList<>();
            for (Cosmetic piece : owned) {
                // Only the name is lowercased. Slot and rarity are matched as they are, so typing
                // "Cap" becomes "cap" and matches the name "Red Cape" or a slot containing "cap".
                if (piece.name.toLowerCase(Locale.ROOT).contains(needle)
                        || piece.slot.contains(needle) || piece.rarity.contains(needle)) {
                    found.add(piece);
                }
            }
            cache = found;
        }
        return cache;
    }

    private Cosmetic chosen() {
        int index = clamped(selected);
        // clamped decides whether the selection is usable; a negative result means no piece is
        // chosen.
        return index < 0 ? null : shelf().get(index);
    }

    @Override
    protected String heading() {
        return "WARDROBE";
    }

    @Override
    protected int rows() {
        return shelf().size();
    }

    @Override
    protected float sideWidth() {
        return SIDE;
    }

    @Override
    protected String icon(int index) {
        return switch (shelf().get(index).slot) {
            case "aura" -> "totem";
            case Cosmetic.SHIELD -> "armor-status";
            case "emoji" -> "chat";
            case "hat", "bandana" -> "playermodel";
            default -> "nick-hider";
        };
    }

    // Cape and wings show a cropped piece of their own texture instead of
    // a glyph.
    @Override
    protected boolean paintIcon(class_332 graphics, int index, float x, float y,
                                float size, int tint) {
        Cosmetic piece = shelf().get(index);
        // Returning false leaves the row to its glyph. That happens for any slot other than cape
        // or wings, and for art whose texture has no id yet.
        if (!piece.slot.equals(Cosmetic.CAPE) && !piece.slot.equals(Cosmetic.WINGS)) return false;
        class_2960 texture = Skins.id(piece.texture);
        if (texture == null) return false;
        int wide = 20, tall = 32;
        // A 20x32 region, skipping CROP pixels of border, is taken from a 128x64 sheet and centred
        // in the icon box. With size 40 it starts 10 px right and 4 px down.
        Ui.sheet(graphics, texture, x + (size - wide) * 0.5f, y + (size - tall) * 0.5f,
                CROP, CROP, wide, tall, 128, 64);
        return true;
    }

    @Override
    protected void paintSide(class_332 graphics, float x, float y, float width, float height) {
        Ui.rect(graphics, x, y, width, height, 8f, Ui.alpha(Theme.CARD, 0.55f));

        class_746 player = field_22787.field_1724;
        if (player == null) {
            Ui.textCentre(graphics, field_22793, "Preview in game", x + width * 0.5f,
                    y + height * 0.5f - 4f, Theme.TEXT_DIM);
            return;
        }

        Cosmetic pick = chosen();
        // A selected cape takes priority over the worn one, so the player can preview a cape
        // before wearing it. With neither, cape is null.
        Cosmetic cape = pick != null && pick.slot.equals(Cosmetic.CAPE) ? pick
                : Wardrobe.equipped().get(Cosmetic.CAPE);

        // The cape is staged only while the render state is extracted and then cleared, so only
        // this snapshot shows it.
        Wardrobe.stage(cape);
        class_10017 state = extract(player);
        Wardrobe.stage(null);
        turn(state);
        submit(graphics, state, x, y, width, height);

        Ui.textCentre(graphics, field_22793,
                cape == null ? "No cape" : Ui.truncate(field_22793, cape.name, (int) width - 12),
                x + width * 0.5f, y + height - 14f,
                cape == null ? Theme.TEXT_DIM : Theme.TEXT);
    }

    private static class_10017 extract(class_746 player) {
        class_897 renderer = class_310.method_1551().method_1561().method_3953(player);
        // Builds a render-state snapshot of the player at a fixed 1f frame fraction.
        return renderer.method_62425(player, 1f);
    }

    private static void turn(class_10017 state) {
        // Only states of type class_10042 are adjusted; any other state is drawn as extracted.
        if (!(state instanceof class_10042 avatar)) return;
        avatar.field_53446 = 14f;
        avatar.field_53447 = 14f;
        avatar.field_53448 = 0f;
        // Both fields are divided by field_53453 before it is set to 1, which keeps their ratio. A
        // value of 0.9 with field_53453 at 0.5 becomes 1.8.
        avatar.field_53329 /= avatar.field_53453;
        avatar.field_53330 /= avatar.field_53453;
        avatar.field_53453 = 1f;
    }

    private void submit(class_332 graphics, class_10017 state,
                        float x, float y, float width, float height) {
        float box = width - 8f;
        float boxTall = height - 26f;
        // With the SIDE width of 146 the box is 138 wide. For a 300-tall panel, boxTall is 274 and
        // size = min(69, 104.12) = 69.
        float size = Math.min(box * 0.5f, boxTall * 0.38f);
        // Panel coordinates are multiplied by scale into integer clip bounds, with separate
        // rounding helpers for the left/top and right/bottom edges.
        int left = class_3532.method_15375((x + 4f) * scale);
        int top = class_3532.method_15375((y + 4f) * scale);
        int right = class_3532.method_15386((x + 4f + box) * scale);
        int bottom = class_3532.method_15386((y + 4f + boxTall) * scale);

        Quaternionf tilt = new Quaternionf().rotateX(0.12f);
        Quaternionf spin = new Quaternionf().rotateZ((float) Math.PI);
        // spin is a half turn about Z combined with the same small X tilt that is also passed on
        // its own.
        spin.mul(tilt);

        Vector3f at = new Vector3f(0f, state.field_53330 * 0.5f, 0f);
        graphics.method_70856(state, size * scale, at, spin, tilt,
                left, top, right, bottom);
    }

    @Override
    protected String name(int index) {
        return shelf().get(index).name;
    }

    @Override
    protected String detail(int index) {
        return shelf().get(index).label();
    }

    @Override
    protected String trailing(int index) {
        Cosmetic piece = shelf().get(index);
        Cosmetic live = Wardrobe.equipped().get(piece.slot);
        // The equipped piece for the slot has to share this piece's id; another piece in the same
        // slot does not count.
        return live != null && live.id == piece.id ? "worn" : "";
    }

    @Override
    protected String empty() {
        if (Wardrobe.busy()) return "Reading your shelf";
        String notice = Wardrobe.notice();
        // A notice from Wardrobe replaces the default message whenever it is non-empty.
        return notice.isEmpty() ? "Nothing owned yet. Visit store.example" : notice;
    }

    @Override
    protected void activate(int index) {
        Cosmetic piece = shelf().get(index);
        Cosmetic live = Wardrobe.equipped().get(piece.slot);
        // Activating a row toggles it: the worn piece is taken off, and any other piece is
        // equipped.
        if (live != null && live.id == piece.id) Wardrobe.unequip(piece.slot);
        else Wardrobe.equip(piece);
    }

    @Override
    protected Action[] buildActions() {
        return new Action[]{
                act("Wear", this::picked, () -> Wardrobe.equip(chosen())),
                act("Take Off", this::wearing, this::strip),
                act("Refresh", Wardrobe::refresh),
                act("Back", this::back),
        };
    }

    private boolean picked() {
        // Both Wear and Take Off are disabled while Wardrobe is busy.
        return clamped(selected) >= 0 && !Wardrobe.busy();
    }

    private boolean wearing() {
        Cosmetic piece = chosen();
        if (piece == null || Wardrobe.busy()) return false;
        Cosmetic on = Wardrobe.equipped().get(piece.slot);
        return on != null && on.id == piece.id;
    }

    private void strip() {
        Cosmetic piece = chosen();
        // wearing() is checked again here, so the action does nothing if the selection or the worn
        // state changed after the button was enabled.
        if (wearing() && piece != null) Wardrobe.unequip(piece.slot);
    }
}
