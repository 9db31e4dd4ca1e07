package dev.justice.ui.menu;

import dev.justice.ui.Anim;
import dev.justice.ui.ScaledScreen;
import dev.justice.ui.Theme;
import dev.justice.ui.render.Tracked;
import dev.justice.ui.render.Ui;

import java.util.function.BooleanSupplier;

import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

/**
 * Base for a menu screen laid out as a centred column.
 *
 *   header          -> centred heading with a short underline rule
 *   {@link #heading()}   the screen title
 *   search          -> optional, {@link #searchable()}
 *   list            -> scrolling rows with a single accent edge; row bodies
 *                      fade and rise in with a stagger
 *   {@link #sideWidth()} -> optional second column
 *   actions         -> a row of compact text buttons with hover trails
 *
 * Subclasses supply the rows, the trailing text, what a click does and what
 * to do when typed.
 */
public abstract class MenuScreen extends ScaledScreen {

    protected static final float ROW_HEIGHT = 46f;
    /** Size of a row's symbol, in panel pixels. */
    private static final float ROW_ICON = 22f;

    private static final float HEAD_SCALE = 1.9f;
    private static final float HEAD_SPACING = 2.6f;

    /** Staggered entrance so the column builds itself instead of appearing. */
    private static final float RISE = 0.4f;
    private static final float STAGGER = 0.05f;
    private static final int STAGGER_CAP = 7;

    private static final float ACTION_HEIGHT = 22f;

    private static final float SEARCH_WIDTH = 116f;
    private static final float SEARCH_HEIGHT = 16f;

    private final class_437 parent;
    private final Anim scroll = new Anim(0f, 22f);

    private Tracked heading;
    private Action[] actions = new Action[0];

    private String query = "";
    private boolean hunting;

    private float scrollTarget;
    /** Seconds on screen - feeds the entrance stagger. */
    private float life;
    private long stamp;

    /* Layout, filled in by {@link #layout()}. Exposed so a subclass can aim
     * {@link #sideWidth()} content at the right column. */
    protected float left, listTop, listBottom, listWidth;

    protected int selected = -1;

    protected MenuScreen(class_437 parent) {
        super(class_2561.method_43473());
        this.parent = parent;
    }

    /* --------------------------------------------------------------------- */
    /*  Supplied by subclasses                                                */
    /* --------------------------------------------------------------------- */

    protected abstract String heading();

    protected abstract int rows();

    /** The symbol for a row, by {@code Ui.icon} key. */
    protected abstract String icon(int index);

    protected abstract String name(int index);

    protected abstract String detail(int index);

    /** Fired on a double-click of a row, or Enter on the selection. */
    protected abstract void activate(int index);

    /** The bottom action row, rebuilt on every layout. */
    protected abstract Action[] buildActions();

    protected String trailing(int index) {
        return "";
    }

    protected String empty() {
        return "Nothing here yet";
    }

    /** Override to reserve a search row. */
    protected boolean searchable() {
        return false;
    }

    protected String query() {
        return query;
    }

    protected void onSearch(String value) {
    }

    /** Override (and {@link #paintSide(class_332, float, float, float, float)}) for a
     * second column to the right of the list. */
    protected float sideWidth() {
        return 0f;
    }

    /**
     * Paint the symbol for a row if the subclass has something better than a
     * plain glyph - a mod logo, an entity. Return false (the default) to fall
     * back to {@link #icon(int)}.
     */
    protected boolean paintIcon(class_332 g, int i, float x, float y, float size, int colour) {
        return false;
    }

    /** Called as rows paint, for each row actually visible, so a subclass can
     * give the widget beside it its model. No-op by default. */
    protected void reveal(int i) {
    }

    /**
     * Paint the right column. Called every frame with panel-point coordinates;
     * {@code h} is the column's full height.
     */
    protected void paintSide(class_332 g, float x, float y, float w, float h) {
    }

    /* --------------------------------------------------------------------- */
    /*  Layout                                                                */
    /* --------------------------------------------------------------------- */

    @Override
    protected void layout() {
        // The heading is re-measured on every layout, so a changed heading() appears after the
        // next resize.
        heading = new Tracked(heading());
        heading.measure(field_22793, HEAD_SCALE, HEAD_SPACING);

        actions = buildActions();

        float side = sideWidth();
        // The list is capped at 430 px and leaves 92 px of margin plus the side column. On a
        // narrow view it can go negative, and nothing here guards against that.
        listWidth = Math.min(vw - 92f - side, 430f);
        // Centres list and side column together, but never closer than 24 px to the left edge.
        left = Math.max(24f, (vw - (listWidth + side)) * 0.5f);

        listTop = 92f;
        listBottom = vh - 54f;

        float gap = 5f;
        // Splits the list width evenly among actions with 5 px gaps. Math.max guards the divide
        // when there are no actions. Three actions in 430 px each get (430 - 10) / 3 = 140 px.
        float each = (listWidth - gap * (actions.length - 1)) / Math.max(actions.length, 1);
        for (int i = 0; i < actions.length; i++) {
            actions[i].x = left + i * (each + gap);
            actions[i].width = each;
        }
    }

    /**
     * Returning false here along with the Escape handling below means leaving always goes through
     * back().
     */
    public boolean method_25422() {
        return false;
    }

    protected void back() {
        // Returns to the screen this menu was opened from.
        field_22787.method_1507(parent);
    }

    protected int clamped(int index) {
        // Maps any index outside 0..rows()-1 to -1, the same "no selection" value that selected
        // uses.
        return index < 0 || index >= rows() ? -1 : index;
    }

    /* --------------------------------------------------------------------- */
    /*  Drawing                                                               */
    /* --------------------------------------------------------------------- */

    @Override
    protected void paint(class_332 g, float mx, float my, float partial) {
        long now = System.nanoTime();
        // Frame delta in seconds. The first frame (stamp still 0) counts as 0, and a long stall is
        // capped at 0.1 s so the entrance and scroll animations never jump. A 250 ms hitch
        // advances them by only 0.1 s.
        float dt = stamp == 0L ? 0f : Math.min((now - stamp) / 1_000_000_000f, 0.1f);
        stamp = now;
        life += dt;
        scroll.advance(dt);

        Backdrop.draw(g, vw, vh);

        /* Heading, set big and tracked, centred over the column. It eases up
         * into place rather than dropping in. */
        float headRise = rise(0);
        float headCentre = left + listWidth * 0.5f;
        heading.draw(g, field_22793,
                headCentre - heading.width() * 0.5f,
                44f + (1f - headRise) * 10f,
                HEAD_SCALE, HEAD_SPACING, Ui.alpha(Theme.TEXT, headRise));

        /* An underline rule that grows out from the centre. */
        float ruleRise = rise(1);
        float ruleWidth = heading.width() * ruleRise;
        Ui.rect(g, headCentre - ruleWidth * 0.5f, 72f, ruleWidth, 2f, 1f, Ui.alpha(Theme.ACCENT, ruleRise * 0.85f));

        /* Search bar, if the screen wants one. It fades in after the heading
         * and settles low until it is in use. */
        if (searchable()) {
            drawSearch(g, mx, my);
        }

        drawList(g, mx, my, dt);

        if (sideWidth() > 0f) {
            paintSide(g, left + listWidth + 16f, listTop, sideWidth() - 16f, listBottom - listTop);
        }

        drawActions(g, mx, my, dt);
    }

    private void drawSearch(class_332 g, float mx, float my) {
        float sy = 48f;
        boolean hover = inside(mx, my, searchX(), sy, SEARCH_WIDTH, SEARCH_HEIGHT);
        // Focus or hover draws the bar at full strength, otherwise at 0.6.
        float focus = hunting ? 1f : (hover ? 1f : 0.6f);

        Ui.rect(g, searchX(), sy, SEARCH_WIDTH, SEARCH_HEIGHT, 5f,
                Ui.alpha(hunting ? Theme.ACCENT_SOFT : Theme.TRACK, rise(1) * focus));
        Ui.icon(g, "keybind-search", searchX() + 5f, sy + 3f, 10f, Ui.alpha(Theme.ICON_DIM, rise(1) * focus));

        boolean empty = query.isEmpty();
        String shown = empty ? "Search" : Ui.truncate(field_22793, query, 88);
        // The underscore caret shows only while focused with text, and it is appended after
        // truncation so it is never cut off.
        if (hunting && !empty) {
            shown += "_";
        }
        Ui.text(g, field_22793, shown, searchX() + 20f, sy + 4f,
                Ui.alpha(empty ? Theme.TEXT_DIM : Theme.TEXT, rise(1)));
    }

    private float searchX() {
        return left + listWidth - SEARCH_WIDTH;
    }

    private void drawList(class_332 g, float mx, float my, float dt) {
        int n = rows();
        float view = listBottom - listTop;
        // Rows can shrink under the scroll (a search, a rescan), so it is held within them.
        scrollTarget = class_3532.method_15363(scrollTarget, 0f, Math.max(0f, n * ROW_HEIGHT - view));
        scroll.to(scrollTarget);

        if (n == 0) {
            Ui.textCentre(g, field_22793, empty(), left + listWidth * 0.5f, listTop + 6f,
                    Ui.alpha(Theme.TEXT_SOFT, rise(2)));
            return;
        }

        /* Clipped to the list's rect, so rows still in flight never spill
         * above the heading or below the actions. The scrollbar is painted
         * after the clip is popped. */
        Ui.pushClip(g,
                class_3532.method_15375(left), class_3532.method_15375(listTop),
                class_3532.method_15386(listWidth) + 6, class_3532.method_15386(view));

        float y = listTop - scroll.value();

        for (int i = 0; i < n; i++) {
            float ry = y + i * ROW_HEIGHT;
            // Skips rows wholly outside the viewport, so reveal and drawRow only run for rows that
            // can show.
            if (ry > listBottom || ry + ROW_HEIGHT < listTop) {
                continue;
            }

            // Rows share slots with the heading (0), the rule and search (1) and the actions (4).
            // Capping the index at STAGGER_CAP means row 20 enters with row 7 rather than seconds
            // late.
            float entrance = rise(2 + Math.min(i, STAGGER_CAP));
            boolean isSel = i == selected;
            // over() keeps a row scrolled under the heading or actions from taking hover through
            // the clip.
            boolean isHover = over(mx, my) && inside(mx, my, left, ry, listWidth, ROW_HEIGHT - 4f);
            /* The selection holds the bright pose; hover only half lights a row. */
            float hover = Math.max(isSel ? 1f : 0f, isHover ? 0.55f : 0f);

            reveal(i);
            drawRow(g, i, ry + (1f - entrance) * 10f, hover, entrance);
        }

        Ui.popClip(g);
        drawScrollbar(g, n, view);
    }

    private void drawRow(class_332 g, int i, float y, float hover, float a) {
        float h = ROW_HEIGHT - 4f;

        /* Glass pane. Hover lifts it a shade and brightens the edge. */
        if (hover > 0f) {
            Ui.rect(g, left, y, listWidth, h, 8f,
                    Ui.alpha(Ui.mix(Theme.CARD, Theme.CARD_RAISED, hover), a * (0.55f + hover * 0.45f)));
        } else {
            Ui.rect(g, left, y, listWidth, h, 8f, Ui.alpha(Theme.CARD, a * 0.5f));
        }

        /* A single accent edge on the leading side rather than a whole outline. */
        Ui.rect(g, left, y + 8f, 2f, h - 16f, 1f, Ui.alpha(Theme.ACCENT, a * hover));

        /* The symbol sits at ROW_ICON and the name a fixed amount right of
         * it, so the two do not overlap. */
        float iconY = y + (h - ROW_ICON) * 0.5f;
        int iconTint = Ui.alpha(Ui.mix(Theme.ICON_DIM, Theme.ACCENT, hover), a);
        if (!paintIcon(g, i, left + 13f, iconY, ROW_ICON, iconTint)) {
            Ui.icon(g, icon(i), left + 13f, iconY, ROW_ICON, iconTint);
        }

        float textX = left + 13f + ROW_ICON + 11f;

        /* A trailing word at the right, set plain and dim, sized so neither it
         * nor the name runs over. */
        String trailing = trailing(i);
        float actionWidth = trailing.isEmpty() ? 0f : field_22793.method_1727(trailing) + 14f;
        // Pixel budget shared by name and detail: list width less the text indent, a 14 px right
        // pad and room for the trailing word. The scaled name divides by 1.05 so its enlarged
        // width fits the same budget.
        int name = (int) (listWidth - (textX - left) - 14f - actionWidth);
        Ui.scaledText(g, field_22793, Ui.truncate(field_22793, name(i), (int) (name / 1.05f)),
                textX, y + 9f, 1.05f, Ui.alpha(Theme.TEXT, a));
        Ui.text(g, field_22793, Ui.truncate(field_22793, detail(i), name), textX, y + 24f,
                Ui.alpha(Theme.TEXT_SOFT, a * 0.9f));

        if (!trailing.isEmpty()) {
            Ui.textRight(g, field_22793, trailing, left + listWidth - 14f, y + 16f, Ui.alpha(Theme.TEXT_DIM, a));
        }
    }

    private void drawScrollbar(class_332 g, int n, float view) {
        float total = n * ROW_HEIGHT;
        if (total <= view) {
            return;
        }

        /* Drawn outside the list's clip, just right of the rows. */
        float barX = left + listWidth + 4f;
        // Thumb length is proportional to the visible fraction of the content but never under 18
        // px, and its travel spans the track less the thumb.
        float thumb = Math.max(view * (view / total), 18f);
        float travel = total - view;
        // The travel check mirrors the early return above and guards the divide.
        float t = travel <= 0f ? 0f : class_3532.method_15363(scroll.value() / travel, 0f, 1f);
        Ui.rect(g, barX, listTop, 2f, view, 1f, Ui.alpha(Theme.TRACK, 0.6f));
        Ui.rect(g, barX, listTop + (view - thumb) * t, 2f, thumb, 1f, Theme.FILL);
    }

    private void drawActions(class_332 g, float mx, float my, float dt) {
        float y = listBottom + 16f;
        float a = rise(4);

        for (Action act : actions) {
            // A disabled action neither takes hover nor runs on click. A click on it is still
            // consumed.
            boolean live = act.live.getAsBoolean();
            boolean over = live && inside(mx, my, act.x, y, act.width, ACTION_HEIGHT);

            // The hover target is set every frame and advanced by the same dt, so the trail fades
            // out after the pointer leaves.
            act.hover.to(over ? 1f : 0f);
            act.hover.advance(dt);
            float hot = act.hover.eased();

            Ui.rect(g, act.x, y, act.width, ACTION_HEIGHT, 5f,
                    Ui.alpha(Ui.mix(Theme.BUTTON, Theme.BUTTON_HOVER, hot), a * (live ? 1f : 0.45f)));
            Ui.textCentre(g, field_22793, act.label, act.x + act.width * 0.5f, y + 7f,
                    Ui.alpha(live ? Ui.mix(Theme.TEXT_SOFT, Theme.TEXT, hot) : Theme.TEXT_DIM,
                            a * (live ? 1f : 0.5f)));
        }
    }

    /**
     * 0..1 for the entrance, holding at 0 until its slot's turn comes. Eased
     * with smoothstep so arrivals settle rather than landing flat out.
     */
    private float rise(int slot) {
        // Slot s starts moving at s * STAGGER seconds and finishes RISE seconds later. Slot 2 runs
        // from 0.1 s to 0.5 s, and smoothstep at t = 0.5 gives 0.5.
        float t = class_3532.method_15363((life - slot * STAGGER) / RISE, 0f, 1f);
        return t * t * (3f - 2f * t);
    }

    /** Hover only counts over the list, so a scrolled-away row cannot light up. */
    private boolean over(double mx, double my) {
        return my >= listTop && my < listBottom;
    }

    /* --------------------------------------------------------------------- */
    /*  Input                                                                 */
    /* --------------------------------------------------------------------- */

    @Override
    protected boolean click(float mx, float my, int button, boolean doubled) {
        /* Search first, since it sits in the heading band. */
        if (searchable()) {
            // Any click re-evaluates focus, so clicking anywhere outside the search box drops
            // typing focus without clearing the query.
            hunting = inside(mx, my, searchX(), 48f, SEARCH_WIDTH, SEARCH_HEIGHT);
            if (hunting) {
                return true;
            }
        }

        float ay = listBottom + 16f;
        for (Action act : actions) {
            if (inside(mx, my, act.x, ay, act.width, ACTION_HEIGHT)) {
                if (act.live.getAsBoolean()) {
                    act.run.run();
                }
                return true;
            }
        }

        /* Otherwise a row: single selects, a repeat activates. */
        if (!over(mx, my) || mx < left || mx >= left + listWidth) {
            return true;
        }

        // Maps the pointer back through the scroll offset. With listTop 92, scroll 30 and a click
        // at y 150, (150 - 92 + 30) / 46 gives row 1. The 4 px gap under each row still counts as
        // that row, although hover ignores it.
        int row = (int) Math.floor((my - listTop + scroll.value()) / ROW_HEIGHT);
        if (row >= 0 && row < rows()) {
            // Activation needs a double-click on the row that is already selected. A double-click
            // on another row only selects it.
            if (doubled && row == selected) {
                activate(row);
            } else {
                selected = row;
            }
            return true;
        }
        return true;
    }

    @Override
    protected boolean wheel(float mx, float my, float delta) {
        // The furthest scroll is the content height less the viewport, floored at 0 so a short
        // list cannot scroll. Each wheel notch moves 30 px, and scroll eases toward the target.
        float max = Math.max(0f, rows() * ROW_HEIGHT - (listBottom - listTop));
        scrollTarget = class_3532.method_15363(scrollTarget - delta * 30f, 0f, max);
        scroll.to(scrollTarget);
        return true;
    }

    public boolean method_25400(class_11905 event) {
        if (!searchable()) {
            return false;
        }
        hunting = true;
        // Any typed character both appends and forces search focus, even without a prior click on
        // the box.
        query = query + event.method_74226();
        onSearch(query);
        return true;
    }

    @Override
    public boolean method_25404(class_11908 event) {
        // Backspace removes one char only while the query is non-empty. On an empty query it falls
        // through to the base screen.
        if (searchable() && event.comp_4795() == GLFW.GLFW_KEY_BACKSPACE && !query.isEmpty()) {
            query = query.substring(0, query.length() - 1);
            onSearch(query);
            return true;
        }
        // Escape first clears a non-empty query and unfocuses. Only a second Escape on an empty
        // query leaves the screen.
        if (searchable() && event.comp_4795() == GLFW.GLFW_KEY_ESCAPE && !query.isEmpty()) {
            query = "";
            hunting = false;
            onSearch(query);
            return true;
        }
        if (event.comp_4795() == GLFW.GLFW_KEY_ESCAPE) {
            back();
            return true;
        }
        // Enter needs a selection; selected is -1 until a row is clicked.
        if (event.comp_4795() == GLFW.GLFW_KEY_ENTER && selected >= 0) {
            activate(selected);
            return true;
        }
        return super.method_25404(event);
    }

    protected static boolean inside(double mx, double my, float x, float y, float w, float h) {
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }

    /* --------------------------------------------------------------------- */
    /*  Action                                                                */
    /* --------------------------------------------------------------------- */

    protected static final class Action {
        final String label;
        final Runnable run;
        final BooleanSupplier live;
        final Anim hover = new Anim(0f, 18f);
        float x;
        float width;

        Action(String label, BooleanSupplier live, Runnable run) {
            this.label = label;
            this.live = live;
            this.run = run;
        }
    }

    protected static Action act(String label, Runnable run) {
        return new Action(label, () -> true, run);
    }

    protected static Action act(String label, BooleanSupplier live, Runnable run) {
        return new Action(label, live, run);
    }
}
