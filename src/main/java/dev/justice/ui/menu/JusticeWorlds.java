/*
 * Lists the local saves, which are scanned asynchronously and stamped with a generation counter so
 * that a stale scan result is thrown away. Each Entry owns an icon texture that is closed whenever
 * the list is replaced or the screen closes. The Create, Edit and Delete flows open other screens
 * and come back here with loading set, so the next layout rescans. Icons are read from disk the
 * first time a row is revealed.
 */
package dev.justice.ui.menu;

import dev.justice.ui.Theme;
import dev.justice.ui.render.Ui;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.class_1011;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_32;
import net.minecraft.class_332;
import net.minecraft.class_34;
import net.minecraft.class_410;
import net.minecraft.class_437;
import net.minecraft.class_524;
import net.minecraft.class_525;
import net.minecraft.class_8573;

/**
 * The world list. Saves are scanned asynchronously when the screen lays
 * out and the list is marked for a rescan whenever the screen closes or a
 * world is edited or deleted. Icons are read when their row first shows.
 */
public final class JusticeWorlds extends MenuScreen {
    /**
     * Formats the last-played time in the system's default zone.
     */
    private static final DateTimeFormatter PLAYED =
            DateTimeFormatter.ofPattern("d MMM yyyy").withZone(ZoneId.systemDefault());

    private final List<Entry> worlds = new ArrayList<>();
    private boolean loading = true;
    /**
     * Generation counter. Both reload and closing raise it, and a scan result is used only if its
     * stamp still matches.
     */
    private int pass;

    public JusticeWorlds(class_437 parent) {
        super(parent);
    }

    @Override
    protected void layout() {
        super.layout();
        if (loading) reload();
    }

    private void reload() {
        loading = true;
        // If the screen closes between scan 3 starting and finishing, pass becomes 4 and adopt(3,
        // …) returns without touching the list.
        int stamp = ++pass;
        class_32 source = field_22787.method_1586();
        try {
            // Both the result and a failure are handled on field_22787 as executor. A failure
            // clears loading only if no newer scan has started.
            source.method_43417(source.method_235())
                    .thenAcceptAsync(found -> adopt(stamp, found), field_22787)
                    .exceptionallyAsync(failure -> {
                        if (stamp == pass) loading = false;
                        return null;
                    }, field_22787);
        } catch (Exception e) {
            // A synchronous failure while starting the scan ends loading at once, and the empty
            // message switches from "Reading saves" to "No worlds yet".
            loading = false;
        }
    }

    private void adopt(int stamp, List<class_34> found) {
        if (stamp != pass) return;
        List<class_34> sorted = new ArrayList<>(found);
        // The summaries are sorted by their own natural order on a copy, leaving the scanner's
        // list as it was.
        Collections.sort(sorted);
        // Old entries are closed before they are replaced, which releases their icon textures.
        for (Entry entry : worlds) entry.close();
        worlds.clear();
        for (class_34 summary : sorted) worlds.add(new Entry(summary));
        loading = false;
        // A selection past the end of the new list is cleared.
        if (selected >= worlds.size()) selected = -1;
    }

    @Override
    public void method_25432() {
        // Raising pass makes any scan still in flight drop its result.
        pass++;
        for (Entry entry : worlds) entry.close();
        worlds.clear();
        // Reopening rescans the saves.
        loading = true;
    }

    @Override
    protected void reveal(int index) {
        // Called when a row is shown; each entry reads its icon at most once until it is closed.
        worlds.get(index).wake();
    }

    @Override
    protected boolean paintIcon(class_332 graphics, int index, float x, float y,
                                float size, int tint) {
        Entry entry = worlds.get(index);
        if (entry.painted) {
            Ui.image(graphics, entry.icon.method_52201(), x, y, size, size);
        } else {
            Ui.rect(graphics, x, y, size, size, 4f, Ui.alpha(Theme.CARD_RAISED, 0.95f));
        }
        // Always true, so the empty glyph from icon() is never drawn; rows without a read icon get
        // a placeholder square.
        return true;
    }

    @Override
    protected String heading() {
        return "WORLDS";
    }

    @Override
    protected int rows() {
        return worlds.size();
    }

    @Override
    protected String icon(int index) {
        return "";
    }

    @Override
    protected String name(int index) {
        return worlds.get(index).name;
    }

    @Override
    protected String detail(int index) {
        return worlds.get(index).detail;
    }

    @Override
    protected String empty() {
        return loading ? "Reading saves" : "No worlds yet";
    }

    @Override
    protected void activate(int index) {
        class_34 summary = worlds.get(index).summary;
        // Worlds whose summary reports false here are not opened.
        if (!summary.method_54552()) return;
        field_22787.method_41735()
                .method_57784(summary.method_248(), () -> field_22787.method_1507(this));
    }

    @Override
    protected Action[] buildActions() {
        return new Action[]{
                act("Play", this::playable, () -> activate(selected)),
                act("Create", () -> class_525.method_31130(field_22787,
                        () -> field_22787.method_1507(this))),
                act("Edit", this::picked, this::edit),
                act("Delete", this::picked, this::confirmDelete),
                act("Back", this::back),
        };
    }

    private boolean picked() {
        return clamped(selected) >= 0;
    }

    private boolean playable() {
        // picked() runs first, so selected is known to be in range before worlds.get is called.
        return picked() && worlds.get(selected).summary.method_54552();
    }

    private void edit() {
        if (!picked()) return;
        String id = worlds.get(selected).summary.method_248();
        class_32.class_5143 access = null;
        try {
            access = field_22787.method_1586().method_27002(id);
            // A final copy of access so the callback can close it.
            class_32.class_5143 session = access;
            // Returning from the edit screen closes the access, releasing the world's lock, and
            // marks the list for a rescan.
            field_22787.method_1507(class_524.method_54599(field_22787, access, saved -> {
                session.method_54532();
                loading = true;
                field_22787.method_1507(this);
            }));
        } catch (Exception e) {
            // If opening the access or the edit screen fails, the access is closed if it was
            // opened, and the list is shown again.
            if (access != null) access.method_54532();
            field_22787.method_1507(this);
        }
    }

    private void confirmDelete() {
        if (!picked()) return;
        // The entry is captured before the dialog opens; a rescan can rebuild the list while the
        // dialog is up.
        Entry entry = worlds.get(selected);
        field_22787.method_1507(new class_410(agreed -> {
            if (agreed) delete(entry.summary.method_248());
            // The list is rescanned after either answer, not only after a delete.
            loading = true;
            field_22787.method_1507(this);
        }, class_2561.method_43470("Delete " + entry.name),
                class_2561.method_43470("This removes the world and everything in it. There is no way back.")));
    }

    private void delete(String id) {
        // try-with-resources closes the access after deleting. A failure clears the selection, and
        // the rescan still runs.
        try (var access = field_22787.method_1586().method_27002(id)) {
            access.method_27015();
        } catch (Exception e) {
            selected = -1;
        }
    }

    /** A listed world, its icon texture kept across scrolls. */
    private static final class Entry {
        final class_34 summary;
        final class_8573 icon;
        final String name;
        final String detail;
        boolean woken;
        boolean painted;

        Entry(class_34 summary) {
            this.summary = summary;
            name = summary.method_252();
            // Icon texture; pixels are filled in on first wake if the save has a readable icon.
            icon = class_8573.method_52200(class_310.method_1551().method_1531(), summary.method_248());
            // Builds text such as "mode · Hardcore · X · date". The hardcore part appears only
            // when method_257 is true, and the date only when the time is positive.
            StringBuilder out = new StringBuilder();
            out.append(summary.method_247().method_32763().getString());
            if (summary.method_257()) out.append(" \u00b7 Hardcore");
            out.append(" \u00b7 ").append(summary.method_258().getString());
            if (summary.method_249() > 0) {
                out.append(" \u00b7 ").append(PLAYED.format(
                        Instant.ofEpochMilli(summary.method_249())));
            }
            detail = out.toString();
        }

        void wake() {
            if (woken) return;
            // woken is set before reading, so a failed read is not retried on later reveals.
            woken = true;
            adoptIcon();
        }

        private void adoptIcon() {
            Path path = summary.method_27020();
            if (path == null || !Files.isRegularFile(path)) return;
            try (InputStream in = Files.newInputStream(path)) {
                icon.method_52199(class_1011.method_4309(in));
                // painted is set only after a successful read, so a missing or unreadable file
                // leaves the placeholder in place.
                painted = true;
            } catch (Exception e) {
                painted = false;
            }
        }

        void close() {
            painted = false;
            woken = false;
            // The flags are cleared first, so the entry is never drawn with a closed texture.
            icon.close();
        }
    }
}
