/*
 * Runs a full-screen menu with a sidebar (profile card, tab rail, wardrobe strip), a panel holding
 * a grid of module cards and a search field, an edit-HUD strip under the panel, and a settings
 * sheet that slides out beside the panel. On each frame, paint calls advance first. advance steps
 * every animation by the elapsed time, re-solves the geometry through settle and places the cards
 * with layoutCards, so drawing and the hit tests in click read the same coordinates. Key and
 * character input goes first to a focused text setting, then to a pending keybind capture, then to
 * the search query. Clicks and wheel events inside the open sheet go to the sheet. Searching or
 * changing tabs goes through sift, which rebuilds the results, closes the sheet, resets the scroll
 * and retargets the panel height.
 */
package dev.justice.ui;

import dev.justice.Justice;
import dev.justice.config.Keybind;
import dev.justice.config.Options;
import dev.justice.hud.Huds;
import dev.justice.ui.menu.JusticeWardrobe;
import dev.justice.ui.render.Ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

/**
 * The client's main screen: a tabbed, searchable grid of module cards with a
 * settings sheet, alongside profile, wardrobe and edit-HUD controls.
 */
public final class JusticeScreen extends ScaledScreen {

    /**
     * The knob travels TOGGLE_WIDTH - TOGGLE_HEIGHT, which is 14 units. drawCard and toggleX
     * centre the pill on the card with the same width, so the drawn switch and its hit box line
     * up.
     */
    private static final float TOGGLE_WIDTH  = 28.0f;
    private static final float TOGGLE_HEIGHT = 14.0f;
    /**
     * Reserved for the icon, title and close button. The header rule is drawn 8 units above its
     * bottom, and clickSheet swallows presses above that rule.
     */
    private static final float SHEET_HEAD    = 44.0f;
    private static final float SEARCH_WIDTH  = 108.0f;
    /**
     * Shared by the wardrobe and edit-HUD strips, and counted in both heightFor and the vertical
     * centring in settle.
     */
    private static final float SHELF_HEIGHT  = 34.0f;
    private static final float SEARCH_HEIGHT = 16.0f;

    /**
     * Built once per screen. active indexes this list, so shown() needs at least one tab whenever
     * the query is empty.
     */
    private final List<Catalog.Tab> tabs = Catalog.build();
    /**
     * Cards that match the query, collected from every tab in tab order. The list is empty
     * whenever the query is empty.
     */
    private List<Catalog.Card> results = List.of();

    private String query = "";
    private boolean hunting;              // the search field holds focus

    /**
     * reveal fades the backdrop and scales the dialog. pop is how far the sheet is out. rail is
     * the marker's y, scroll and sheet are the grid and sheet offsets, and stretch is the panel
     * height.
     */
    private final Anim reveal  = new Anim(0.0f, 13.0f);
    private final Anim pop     = new Anim(0.0f, 15.0f);
    private final Anim rail    = new Anim(0.0f, 22.0f);
    private final Anim scroll  = new Anim(0.0f, 22.0f);
    private final Anim sheet   = new Anim(0.0f, 22.0f);
    private final Anim stretch = new Anim(0.0f, 17.0f);

    /// The wardrobe and edit-HUD buttons, hover-eased like every other control.
    private final Anim shelfHover = new Anim(0.0f, 18.0f);
    private final Anim dockHover  = new Anim(0.0f, 18.0f);

    private Catalog.Card open;            // the module whose settings are out
    /**
     * The slider held by a press. It is cleared on any mouse release or by shut.
     */
    private Catalog.Setting dragging;
    private Catalog.Setting capturing;    // awaiting a key
    private Catalog.Setting typing;       // a text field holding focus
    /**
     * Null when the no-argument constructor is used; the close handler passes it on unchanged.
     */
    private final class_437 parent;

    /**
     * Stays on the last chosen tab while a search result fills the grid, so clearing the search
     * returns to it.
     */
    private int active;
    /**
     * The wheel adds to these destinations rather than to the animated values, so quick wheel
     * ticks accumulate even while the scroll is still easing.
     */
    private float scrollTarget;
    private float sheetTarget;

    // Layout, solved per frame so animation and input agree.
    private float originX, panelX, panelY, panelW, panelH, navY;
    private int columns;

    /**
     * Zero until the first frame, which makes the first step of advance a zero-length step.
     */
    private long stamp;

    public JusticeScreen() { this(null); }

    public JusticeScreen(class_437 parent) {
        super(class_2561.method_43473());
        this.parent = parent;
    }

    @Override
    public void method_25419() {
        // Return to whatever screen opened this one.
        field_22787.method_1507(parent);
    }

    @Override
    protected void layout() {
        // The panel keeps the theme width unless the window, less a 24-unit margin and the sidebar
        // with its gap, is narrower.
        panelW = Math.min(Theme.PANEL_WIDTH, vw - 24.0f - Theme.SIDEBAR_WIDTH - Theme.SIDE_GAP);
        // Example: panelW 300 gives 2 columns, 350 or more gives 3, and less than 240 gives 1.
        columns = panelW >= 350 ? 3 : panelW >= 240 ? 2 : 1;
        // columns must already be set because heightFor divides by it. Snapping instead of easing
        // keeps a resize from animating the panel height.
        stretch.snap(heightFor(shown()));
        // Runs after the snap so panelY is centred on the new height, and before rail and
        // layoutCards, which read navY and panelX.
        settle();
        reveal.to(1.0f);
        rail.snap(rowY(active));
        layoutCards();
    }

    /**
     * Lays out everything from the panel's current height. The group is
     * centred, and shifts left while the settings sheet is out so the sheet
     * fits beside the panel.
     */
    private void settle() {
        // Follows the stretch animation, so while a search changes the card count the panel and
        // everything placed from it move together.
        panelH = stretch.value();
        float group = panelH + Theme.STACK_GAP + SHELF_HEIGHT;   // panel + edit HUD
        // The panel and the edit-HUD strip below it are centred together as one block.
        panelY = Math.round((vh - group) * 0.5f);

        // origin centres the sidebar, gap and panel. spare is what remains to the right of the
        // panel before a 12-unit window margin.
        float origin = Math.round((vw - (Theme.SIDEBAR_WIDTH + Theme.SIDE_GAP + panelW)) * 0.5f);
        float spare = vw - 12.0f - (origin + Theme.SIDEBAR_WIDTH + Theme.SIDE_GAP + panelW);
        // The overrun is how far the sheet and its gap would pass spare. It is bounded by 0 and by
        // the room left of origin beyond a 12-unit margin, so the shift can never push the group
        // off the left edge.
        float shift = class_3532.method_15363(Theme.SETTINGS_WIDTH + Theme.SIDE_GAP - spare, 0.0f,
                Math.max(origin - 12.0f, 0.0f));
        // Scaled by pop, so the group slides left as the sheet opens and back as it closes.
        originX = origin - shift * pop.eased();
        panelX  = originX + Theme.SIDEBAR_WIDTH + Theme.SIDE_GAP;
        navY    = panelY + Theme.PROFILE_HEIGHT + Theme.STACK_GAP;
    }

    /// The panel height a list of cards wants: its grid rows, floored at the
    /// height of the nav column beside it, then clamped to the window.
    private float heightFor(final List<Catalog.Card> items) {
        // At least one row, so an empty result still gets a panel one row tall.
        final int rows = Math.max(1, class_3532.method_15386((float) items.size() / columns));
        // Padding top and bottom, then each row plus a gap, less the gap after the last row.
        final float grid = Theme.PAD * 2 + rows * (Theme.CARD_HEIGHT + Theme.GAP) - Theme.GAP;
        // The sidebar column's full height (profile, rail, wardrobe strip) less the header. The
        // header plus this value makes the panel exactly as tall as the sidebar.
        final float neighbour = Theme.PROFILE_HEIGHT + Theme.STACK_GAP + navHeight() + Theme.STACK_GAP + SHELF_HEIGHT
                - Theme.HEADER_HEIGHT;
        final float floor = Theme.HEADER_HEIGHT + Math.max(grid, neighbour);
        // The window height less a 24-unit margin and the edit-HUD strip that hangs below the
        // panel.
        final float allowed = vh - 24.0f - Theme.STACK_GAP - SHELF_HEIGHT;
        // The result never drops below 160, even when the window allows less.
        return class_3532.method_15363(floor, 160.0f, Math.min(Theme.PANEL_HEIGHT, allowed));
    }

    /// What the grid is currently showing: a search result or a tab.
    private List<Catalog.Card> shown() {
        // Any non-empty query shows results, even an empty list, which drawGrid then reports as
        // "Nothing matches".
        return query.isEmpty() ? tabs.get(active).cards : results;
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public void method_25432() {
        Options.save();
        Huds.save();
    }

    // ---- draw ---------------------------------------------------------------

    @Override
    protected void paint(final class_332 context, final float mx, final float my, final float delta) {
        // Must run before any drawing, so this frame's positions and hover targets are the ones
        // drawn.
        advance();

        final float open = reveal.eased();
        // The backdrop fades in with reveal together with the dialog.
        Ui.rect(context, 0, 0, vw, vh, 0, Ui.alpha(Theme.BACKDROP, open));

        // The dialog enlarges from its own centre as it enters.
        final float cx = originX + (Theme.SIDEBAR_WIDTH + Theme.SIDE_GAP + panelW) * 0.5f;
        final float cy = panelY + panelH * 0.5f;
        // The matrix push and pop are paired around every block, the sheet included, so all of
        // them scale together. With reveal eased to 1 the scale is 1, and the unscaled hit tests
        // in click match what is drawn.
        context.method_51448().pushMatrix();
        context.method_51448().translate(cx, cy);
        // Example: halfway through the entry (open 0.5) the scale is 0.985.
        context.method_51448().scale(0.97f + 0.03f * open, 0.97f + 0.03f * open);
        context.method_51448().translate(-cx, -cy);

        drawProfile(context, open);
        drawNav(context, mx, my, open);
        drawShelf(context, mx, my, open);
        drawPanel(context, mx, my, open);
        drawDock(context, mx, my, open);

        // Drawn last so the sheet covers the panel and cards it slides out over.
        drawSettings(context, mx, my, open);

        context.method_51448().popMatrix();
    }

    private void surface(final class_332 context, final float x, final float y,
                         final float w, final float h, final float a) {
        // Shadow first, then outline, then fill, all faded by the same alpha so a surface fades as
        // one piece.
        Ui.shadow(context, x, y, w, h, Theme.PANEL_RADIUS, 12, Ui.alpha(Theme.SHADOW, a));
        Ui.outline(context, x, y, w, h, Theme.PANEL_RADIUS, 1, Ui.alpha(Theme.PANEL_EDGE, a));
        Ui.rect(context, x, y, w, h, Theme.PANEL_RADIUS, Ui.alpha(Theme.PANEL, a));
    }

    /**
     * The profile card, top-left: the player's head and name.
     */
    private void drawProfile(final class_332 context, final float open) {
        surface(context, originX, panelY, Theme.SIDEBAR_WIDTH, Theme.PROFILE_HEIGHT, open);

        // The 24-unit head is centred vertically in the profile card, on a backing one unit larger
        // on every side.
        final float side = 24.0f;
        final float px   = originX + 13.0f;
        final float py   = panelY + (Theme.PROFILE_HEIGHT - side) * 0.5f;
        Ui.rect(context, px - 1, py - 1, side + 2, side + 2, 3.0f,
                Ui.alpha(Theme.CARD_RAISED, open));
        Ui.head(context, Face.skin(), px, py, side);

        final float text = px + side + 9.0f;
        // The space from the text start to the card's right edge, less 11, so a long name is
        // truncated inside the card.
        final int width = (int) (Theme.SIDEBAR_WIDTH - (text - originX) - 11.0f);
        Ui.text(context, field_22793,
                Ui.truncate(field_22793, Face.name(), width),
                text, panelY + 14.0f, Ui.alpha(Theme.TEXT, open));
        Ui.text(context, field_22793, "JusticeClient",
                text, panelY + 14.0f + 12.0f, Ui.alpha(Theme.TEXT_DIM, open * 0.8f));
    }

    private void drawNav(final class_332 context, final float mx, final float my, final float open) {
        surface(context, originX, navY, Theme.SIDEBAR_WIDTH, navHeight(), open);

        final float searching = query.isEmpty() ? 1.0f : 0.30f;
        // The rail marker dims while a search occupies the grid.
        Ui.rect(context, originX + 6, rail.value(), 2, Theme.ROW_HEIGHT - 4, 1,
                Ui.alpha(Theme.ACCENT, open * searching));

        for (int i = 0; i < tabs.size(); i++) {
            final Catalog.Tab tab = tabs.get(i);
            final float ry = rowY(i);
            // The same 120-wide box that click tests for tab selection.
            final boolean hover = inside(mx, my, originX + 6, ry, 120.0f, Theme.ROW_HEIGHT - 4);
            // Only the active tab is highlighted, and only while no search is shown.
            final boolean here = i == active && query.isEmpty();
            if (here) Ui.rect(context, originX + 6, ry, 120.0f, Theme.ROW_HEIGHT - 4, 5,
                    Ui.alpha(Theme.CARD_RAISED, open));

            // Hover lifts an inactive icon's alpha by 1.3.
            final int tint = here
                    ? Ui.alpha(Theme.ACCENT, open)
                    : Ui.alpha(Theme.ICON_DIM, open * (hover ? 1.3f : 1.0f));
            Ui.icon(context, Options.tabIcon(tab.name), originX + 13, ry + 1, Theme.ICON, tint);
            Ui.text(context, field_22793, tab.name,
                    originX + 13 + Theme.ICON + 9, ry + 10.0f,
                    here ? Ui.alpha(Theme.TEXT, open) : Ui.alpha(Theme.TEXT_DIM, open));
        }
    }

    /**
     * The wardrobe button, beneath the navigation rail.
     */
    private void drawShelf(final class_332 context, final float mx, final float my, final float open) {
        final float sy = shelfY();
        final boolean hover = inside(mx, my, originX, sy, Theme.SIDEBAR_WIDTH, SHELF_HEIGHT);
        // The hover target is set while drawing, so it only updates while the screen paints.
        shelfHover.to(hover ? 1.0f : 0.0f);
        final float hot = shelfHover.eased();
        surface(context, originX, sy, Theme.SIDEBAR_WIDTH, SHELF_HEIGHT, open);

        // Hover draws the same raised pill the tab rail uses.
        if (hot > 0.0f) {
            Ui.rect(context, originX + 6, sy + 5, 120.0f, SHELF_HEIGHT - 10, 5,
                    Ui.alpha(Theme.CARD_RAISED, open * hot));
        }
        // Text colour blends from dim to full as the hover eases in.
        final int tint = Ui.mix(Theme.TEXT_DIM, Theme.TEXT, hot);
        Ui.textCentre(context, field_22793, "Wardrobe", originX + Theme.SIDEBAR_WIDTH * 0.5f,
                sy + (SHELF_HEIGHT - 8) * 0.5f,
                Ui.alpha(tint, open));
    }

    private float shelfY() {
        // The wardrobe strip sits below the rail card. click tests the same rectangle.
        return navY + navHeight() + Theme.STACK_GAP;
    }

    /**
     * The edit-HUD button, beneath the panel.
     */
    private void drawDock(final class_332 context, final float mx, final float my, final float open) {
        final float sy = dockY();
        // The whole strip is the hover area, the same rectangle click uses to open the editor.
        final boolean hover = inside(mx, my, panelX, sy, panelW, SHELF_HEIGHT);
        dockHover.to(hover ? 1.0f : 0.0f);
        final float hot = dockHover.eased();

        surface(context, panelX, sy, panelW, SHELF_HEIGHT, open);
        if (hot > 0.0f) {
            Ui.rect(context, panelX + 6, sy + 5, panelW - 12, SHELF_HEIGHT - 10, 5,
                    Ui.alpha(Theme.CARD_RAISED, open * hot));
        }
        final int tint = Ui.mix(Theme.TEXT_SOFT, Theme.TEXT, hot);
        Ui.textCentre(context, field_22793, "Edit HUD", panelX + panelW * 0.5f, sy + (SHELF_HEIGHT - 8) * 0.5f,
                Ui.alpha(tint, open));
    }

    private float dockY() {
        // Follows the panel's current height, so the strip moves while the panel stretches.
        return panelY + panelH + Theme.STACK_GAP;
    }

    private void drawPanel(final class_332 context, final float mx, final float my, final float open) {
        surface(context, panelX, panelY, panelW, panelH, open);

        Ui.scaledText(context, field_22793, "JUSTICE",
                panelX + Theme.PAD, panelY + 18.0f - 6.0f, 1.24f, Ui.alpha(Theme.TEXT, open));

        // A one-unit rule under the header. drawGrid starts its clip one unit lower, at top, so
        // cards never cover it.
        Ui.rect(context, panelX + 1, panelY + Theme.HEADER_HEIGHT, panelW - 2, 1, 0, Ui.alpha(Theme.HEADER_RULE, open));

        // Close button.
        final float bx = panelX + panelW - Theme.PAD - 7.0f;
        final float by = panelY + 18.0f - 4.5f;
        final boolean hot = inside(mx, my, bx - 6, by - 6, 20, 20);
        Ui.text(context, field_22793, "x", bx, by, Ui.alpha(hot ? Theme.TEXT : Theme.TEXT_DIM, open));

        drawSearch(context, mx, my, open);
        drawGrid(context, mx, my, open);
    }

    private void drawSearch(final class_332 context, final float mx, final float my, final float open) {
        final float ex = searchX(), ey = searchY();
        final boolean hover = inside(mx, my, ex, ey, SEARCH_WIDTH, SEARCH_HEIGHT);

        // Dimmed unless focused or hovered.
        final float present = hunting || hover ? 1.0f : 0.62f;
        // The background switches to the soft accent while the field has focus.
        Ui.rect(context, ex, ey, SEARCH_WIDTH, SEARCH_HEIGHT, 5,
                Ui.alpha(hunting ? Theme.ACCENT_SOFT : Theme.TRACK, open * present));
        Ui.icon(context, "keybind-search", ex + 4, ey + (SEARCH_HEIGHT - 10) * 0.5f, 10,
                Ui.alpha(Theme.ICON_DIM, open * present));

        final boolean empty = query.isEmpty();
        // "Search" is the placeholder for an empty query. A query is truncated to the field width
        // less 28, leaving room for the icon and padding.
        String shown = empty ? "Search" : Ui.truncate(field_22793, query, (int) SEARCH_WIDTH - 28);
        // The underscore acts as a caret, shown only when focused with text present.
        if (hunting && !empty) shown += "_";
        Ui.text(context, field_22793, shown, ex + 19, ey + (SEARCH_HEIGHT - 8) * 0.5f,
                Ui.alpha(empty ? Theme.TEXT_DIM : Theme.TEXT, open));
    }

    private float searchX() {
        // Placed 15 units left of the padded right edge, clearing the close button.
        return panelX + panelW - Theme.PAD - 15.0f - SEARCH_WIDTH;
    }

    private float searchY() {
        // Vertically centred in the header.
        return panelY + (Theme.HEADER_HEIGHT - SEARCH_HEIGHT) * 0.5f;
    }

    private void drawGrid(final class_332 context, final float mx, final float my, final float alpha) {
        // top sits one unit below the header rule. view is the visible grid height.
        final float top  = panelY + Theme.HEADER_HEIGHT + 1.0f;
        final float view = panelH - Theme.HEADER_HEIGHT - 1.0f;

        // Clips to the visible grid so scrolled cards are cut at the header and at the panel's
        // bottom.
        Ui.pushClip(context, class_3532.method_15375(panelX), class_3532.method_15375(top),
                class_3532.method_15386(panelW), class_3532.method_15386(view));

        // Cards dim while the settings sheet is out.
        final float layer = alpha * (1.0f - pop.eased() * 0.35f);
        final List<Catalog.Card> items = shown();
        for (final Catalog.Card card : items) {
            // Cards wholly outside the view are skipped, and their hover target is not updated
            // this frame.
            if (card.y > top + view || card.y + card.height < top) continue;
            final boolean hot = card.holds(mx, my);
            card.hover.to(hot ? 1.0f : 0.0f);
            // Here open is the field, the card whose sheet is out, since this method's parameter
            // is named alpha.
            drawCard(context, card, layer, card == open);
        }

        if (items.isEmpty()) {
            Ui.textCentre(context, field_22793, "Nothing matches " + query, panelX + panelW * 0.5f,
                    top + view * 0.5f - 4, Ui.alpha(Theme.TEXT_DIM, layer));
        }

        Ui.popClip(context);
        // Drawn after the clip is popped, on the panel's right edge.
        drawScrollbar(context, top, view, alpha);
    }

    private void drawScrollbar(final class_332 context, final float top, final float view, final float open) {
        final float content = contentHeight();
        // Nothing to scroll, so no bar.
        if (content <= view) return;

        final float x = panelX + panelW - 5.0f;
        // Example: view 200 and content 400 give a thumb of 100, never less than 18.
        final float thumb = Math.max(view * (view / content), 18.0f);
        final float travel = content - view;
        // Continuing: travel 200 and a scroll of 50 give 0.25, placing the thumb (194 - 100) *
        // 0.25 = 23.5 below the track top.
        final float at = travel <= 0 ? 0 : class_3532.method_15363(scroll.value() / travel, 0.0f, 1.0f);

        Ui.rect(context, x, top + 3, 2, view - 6, 1, Ui.alpha(Theme.TRACK, open * 0.6f));
        Ui.rect(context, x, top + 3 + (view - 6 - thumb) * at, 2, thumb, 1, Ui.alpha(Theme.FILL, open));
    }

    private void drawCard(final class_332 context, final Catalog.Card card, final float open, final boolean chosen) {
        // A card whose settings are open stays lifted.
        final float lit = Math.max(card.hover.eased(), chosen ? 1.0f : 0.0f);
        final int fill = Ui.mix(Theme.CARD, Theme.CARD_RAISED, lit);

        // The shadow's size grows from 4 to 7 and its alpha from half to full as the card lifts.
        Ui.shadow(context, card.x, card.y + 1, card.width, card.height, Theme.CARD_RADIUS, 4 + lit * 3,
                Ui.alpha(Theme.SHADOW, open * (0.5f + lit * 0.5f)));
        Ui.rect(context, card.x, card.y, card.width, card.height, Theme.CARD_RADIUS, Ui.alpha(fill, open));

        // An enabled module gets a bar on its left edge.
        if (card.on()) {
            Ui.rect(context, card.x, card.y + 13, 2, card.height - 26, 1, Ui.alpha(Theme.ACCENT, open));
        }

        final float cx = card.x + card.width * 0.5f;
        Ui.icon(context, card.icon, cx - 15, card.y + 11, Theme.CARD_ICON,
                Ui.alpha(card.on() ? Theme.ACCENT : Theme.ICON_DIM, open));

        // The label is fitted to the card width.
        final String label = card.title(field_22793, card.width - 14);
        Ui.textCentre(context, field_22793, label, cx, card.y + 45, Ui.alpha(Theme.TEXT, open));

        if (card.toggle != null) {
            // The pill sits 58 below the card top. click's hit box extends 5 units beyond it on
            // every side: 38 by 24 from toggleX - 5 and card.y + 53.
            drawToggle(context, cx - TOGGLE_WIDTH * 0.5f, card.y + 58, card.knob.eased(), open);
        }
    }

    private float toggleX(final Catalog.Card card) {
        // The same x that drawCard gets from the card's centre less half the pill width.
        return card.x + (card.width - TOGGLE_WIDTH) * 0.5f;
    }

    private void drawToggle(final class_332 context, final float x, final float y, final float on, final float open) {
        Ui.rect(context, x, y, TOGGLE_WIDTH, TOGGLE_HEIGHT, TOGGLE_HEIGHT * 0.5f,
                Ui.alpha(Ui.mix(Theme.TRACK, Theme.ACCENT, on), open));

        final float pad = 2.0f;
        // A 10-unit knob. At on = 1 it moves 14 units right to the pill's far end.
        final float size = TOGGLE_HEIGHT - pad * 2.0f;
        Ui.rect(context, x + pad + on * (TOGGLE_WIDTH - TOGGLE_HEIGHT), y + pad, size, size, size * 0.5f,
                Ui.alpha(Ui.mix(Theme.KNOB, Theme.TEXT_INVERSE, on), open));
    }

    // ---- settings sheet ------------------------------------------------------

    private void drawSettings(final class_332 context, final float mx, final float my, final float alpha) {
        final float eased = pop.eased();
        // Skipped until the sheet is visibly out. The null check covers the frames after advance
        // clears open.
        if (eased <= 0.001f || open == null) return;

        // The drawn x eases with pop, while hit testing uses sheetX(1.0f). During the slide,
        // clicks land where the sheet will end up.
        final float sx = sheetX(eased);
        final float sy = sheetY();
        final float sw = Theme.SETTINGS_WIDTH, sh = sheetHeight();
        // The sheet fades with both the dialog entry and its own slide.
        final float a = alpha * eased;

        surface(context, sx, sy, sw, sh, a);

        // The header stays; the rows beneath it scroll.
        Ui.icon(context, open.icon, sx + Theme.PAD, sy + 10, Theme.ICON, Ui.alpha(Theme.ACCENT, a));
        Ui.scaledText(context, field_22793,
                Ui.truncate(field_22793, open.name, (int) ((sw - Theme.PAD * 2 - Theme.ICON - 26) / Theme.TITLE)),
                sx + Theme.PAD + Theme.ICON + 8, sy + 14, Theme.TITLE, Ui.alpha(Theme.TEXT, a));

        final float exitX = sx + sw - Theme.PAD - 4;
        // Its left edge, exitX - 7, equals the sx + sw - PAD - 11 that clickSheet tests.
        final boolean hot = inside(mx, my, exitX - 7, sy + 8, 20, 20);
        Ui.text(context, field_22793, "x", exitX, sy + 14,
                Ui.alpha(hot ? Theme.TEXT : Theme.TEXT_DIM, a));

        // Drawn 8 units above SHEET_HEAD, where the scrolling body begins.
        Ui.rect(context, sx + 1, sy + SHEET_HEAD - 8, sw - 2, 1, 0, Ui.alpha(Theme.HEADER_RULE, a));

        final float bodyTop = sy + SHEET_HEAD;
        final float bodyH = sh - SHEET_HEAD;
        Ui.pushClip(context, class_3532.method_15375(sx), class_3532.method_15375(bodyTop),
                class_3532.method_15386(sw), class_3532.method_15386(bodyH));

        // The body starts scrolled up by the sheet offset. Blurb lines are 10 apart, then an
        // 8-unit gap, the same sizes blurbHeight counts.
        float rowY = bodyTop - sheet.value();
        final String[] blurb = open.lines(field_22793, sw - Theme.PAD * 2);
        for (final String line : blurb) {
            Ui.text(context, field_22793, line, sx + Theme.PAD, rowY, Ui.alpha(Theme.TEXT_DIM, a * 0.9f));
            rowY += 10;
        }
        if (blurb.length > 0) rowY += 8;

        for (final Catalog.Setting setting : open.settings) {
            drawSetting(context, setting, sx + Theme.PAD, rowY, sw - Theme.PAD * 2, a);
            // Each setting takes one ROW_HEIGHT, the same stride clickSheet walks.
            rowY += Theme.ROW_HEIGHT;
        }

        Ui.popClip(context);
    }

    /// Height of the wrapped description block above the settings.
    private float blurbHeight() {
        if (open == null) return 0.0f;
        // The sheet width less its padding, the same wrap width the drawing uses.
        final int lines = open.lines(field_22793, Theme.SETTINGS_WIDTH - Theme.PAD * 2).length;
        // Example: 3 wrapped lines give 38. No lines give 0, with no gap.
        return lines == 0 ? 0.0f : lines * 10.0f + 8.0f;
    }

    /**
     * Slides the sheet from behind the panel's right edge out to beside it,
     * clamped so it stays inside the screen.
     */
    private float sheetX(final float eased) {
        // at is the start position: the sheet's right edge aligned with the panel's right edge.
        final float at  = panelX + panelW - Theme.SETTINGS_WIDTH;
        // Beside the panel with a gap, but never closer than 12 units to the window's right edge.
        final float out = Math.min(panelX + panelW + Theme.SIDE_GAP, vw - 12.0f - Theme.SETTINGS_WIDTH);
        // eased 0 gives at, eased 1 gives out, and values between interpolate linearly.
        return at + (out - at) * eased;
    }

    /// Vertically clamped, so a long settings list cannot run off the screen.
    private float sheetY() {
        // Tops with the panel unless that would pass a 12-unit bottom margin. It is never placed
        // above 12.
        return Math.max(Math.min(panelY, vh - 12.0f - sheetHeight()), 12.0f);
    }

    private float sheetHeight() {
        // Capped at the window height less 24. Rows beyond the cap are reached by scrolling.
        return open == null ? 0 : Math.min(SHEET_HEAD + sheetContent(), vh - 24.0f);
    }

    private float sheetContent() {
        // The blurb plus one row per setting, plus 8 units of trailing space (16 less 8).
        return open == null ? 0 : blurbHeight() + open.settings.size() * Theme.ROW_HEIGHT + 16 - 8;
    }

    private void drawSetting(final class_332 context, final Catalog.Setting setting,
                             final float x, final float y, final float w, final float open) {
        final int ink = Theme.TEXT, faint = Theme.TEXT_DIM;

        // An action is a single full-width button labelled with its title, so it skips the shared
        // title line.
        if (setting.kind == Widget.ACTION) {
            Ui.rect(context, x, y - 4, w, 17, 5, Ui.alpha(Theme.TRACK, open));
            Ui.textCentre(context, field_22793, setting.title, x + w * 0.5f, y, Ui.alpha(ink, open));
            return;
        }

        // Truncated to the row width less 44, leaving space for the widget on the right.
        Ui.text(context, field_22793, Ui.truncate(field_22793, setting.title, (int) w - 44), x, y, Ui.alpha(ink, open * 0.92f));

        switch (setting.kind) {
            case SWITCH: drawToggle(context, x + w - TOGGLE_WIDTH, y - 3, setting.knob.eased(), open); break;
            case SLIDER: {
                final float span  = setting.max - setting.min;
                // A span of zero or less gives 0, so no division happens. Example: min 0, max 10,
                // value 2.5 gives 0.25, and the fill covers a quarter of the track.
                final float ratio = span <= 0 ? 0 : (setting.number() - setting.min) / span;

                Ui.textRight(context, field_22793, trim(setting.number()), x + w, y, Ui.alpha(ink, open));

                final float trackY = y + 14;
                Ui.rect(context, x, trackY, w, 3, 1.5f, Ui.alpha(Theme.TRACK, open));
                Ui.rect(context, x, trackY, w * ratio, 3, 1.5f, Ui.alpha(Theme.FILL, open));
                // A 7-wide knob centred on the end of the fill.
                Ui.rect(context, x + w * ratio - 3.5f, trackY - 2.5f, 7, 8, 3.5f, Ui.alpha(Theme.KNOB, open));
                break;
            }
            case CHOICE: {
                final String label = setting.choice();
                // The label width plus 16, but never narrower than 48.
                final float bw = Math.max(field_22793.method_1727(label) + 16.0f, 48.0f);
                Ui.rect(context, x + w - bw, y - 4, bw, 16, 4, Ui.alpha(Theme.TRACK, open));
                Ui.textRight(context, field_22793, label, x + w - 8, y, Ui.alpha(ink, open));
                break;
            }
            case TEXT: {
                final boolean live = typing == setting;
                String value = setting.text();
                // The field takes 56% of the row width, right-aligned.
                final float bw = w * 0.56f;
                value = Ui.truncate(field_22793, value, (int) bw - 10);
                // The caret is appended after truncation so it always stays visible.
                if (live) value += "_";
                Ui.rect(context, x + w - bw, y - 4, bw, 16, 4, Ui.alpha(live ? Theme.ACCENT_SOFT : Theme.TRACK, open));
                // The faint colour only shows when unfocused and empty. With focus, the caret
                // makes the value non-empty.
                Ui.text(context, field_22793, value, x + w - bw + 5, y, Ui.alpha(value.isEmpty() ? faint : ink, open));
                break;
            }
            case KEYBIND: {
                // "..." shows while this row waits for a key.
                final String label = capturing == setting ? "..." : keyName(setting);
                // The label width plus 14, but at least 34 wide.
                final float bw = Math.max(field_22793.method_1727(label) + 14.0f, 34.0f);
                Ui.rect(context, x + w - bw, y - 4, bw, 16, 4,
                        Ui.alpha(capturing == setting ? Theme.ACCENT_SOFT : Theme.TRACK, open));
                Ui.textRight(context, field_22793, label, x + w - 7, y, Ui.alpha(ink, open));
                break;
            }
            default: break;
        }
    }

    // ---- input ----------------------------------------------------------------

    @Override
    protected boolean click(final float mx, final float my, final int button, final boolean doubled) {
        final boolean right = button == 1;

        // Any non-left click cancels a pending key capture. A left click falls through to the
        // normal handling below.
        if (capturing != null && button != 0) {
            capturing = null;
            return true;
        }

        // While the sheet is open it takes every click inside its rectangle.
        if (openSheet() && overSheet(mx, my)) {
            // A click on the sheet drops search focus.
            hunting = false;
            return clickSheet(mx, my);
        }

        final float bx = panelX + panelW - Theme.PAD;
        // The same 20-unit square that drawPanel highlights for the close button.
        if (inside(mx, my, bx - 13, panelY + 18.0f - 10.5f, 20, 20)) {
            method_25419();
            return true;
        }

        if (inside(mx, my, searchX(), searchY(), SEARCH_WIDTH, SEARCH_HEIGHT)) {
            // Focusing the search releases any text field and any pending key capture.
            hunting = true;
            typing = null;
            capturing = null;
            return true;
        }
        // A click anywhere outside the field drops search focus.
        hunting = false;

        if (inside(mx, my, panelX, dockY(), panelW, SHELF_HEIGHT)) {
            Justice.openEditor();
            return true;
        }

        if (inside(mx, my, originX, shelfY(), Theme.SIDEBAR_WIDTH, SHELF_HEIGHT)) {
            field_22787.method_1507(new JusticeWardrobe(this));
            return true;
        }

        // The same 120-wide row boxes that drawNav draws.
        for (int i = 0; i < tabs.size(); i++) {
            if (inside(mx, my, originX + 6, rowY(i), 120.0f, Theme.ROW_HEIGHT - 4)) {
                select(i);
                return true;
            }
        }

        // Positions come from the last layoutCards, which advance runs each frame.
        for (final Catalog.Card card : shown()) {
            if (!card.holds(mx, my)) continue;

            // A left click on the switch, or on a card without settings,
            // toggles the module; anything else opens its settings.
            final boolean on = card.toggle != null
                    && inside(mx, my, toggleX(card) - 5, card.y + 53, 38, 24);
            // A right click never toggles. It always goes to lift, which may also close an open
            // sheet.
            if (!right && on) card.flip();
            else if (!right && card.settings.isEmpty()) card.flip();
            else lift(card);
            return true;
        }

        // A click on empty space closes an open sheet. Every click ends up consumed.
        if (openSheet()) shut();
        return true;
    }

    private void lift(final Catalog.Card card) {
        // Clicking the card that is already open closes its sheet.
        if (open == card && openSheet()) {
            shut();
            return;
        }
        open = card;
        // Focus and key capture belong to the sheet that is going.
        typing = null;
        capturing = null;
        // A new card's sheet starts unscrolled at once rather than easing from the previous card's
        // offset.
        sheetTarget = 0;
        sheet.snap(0);
        // open changes at once, but openSheet turns true only once pop passes 0.5, so the sheet
        // takes clicks and wheel only when half out.
        pop.to(1.0f);
    }

    private boolean openSheet() {
        return open != null && pop.value() > 0.5f;
    }

    private boolean overSheet(final float mx, final float my) {
        // Tested at the fully-out x, matching clickSheet.
        return inside(mx, my, sheetX(1.0f), sheetY(), Theme.SETTINGS_WIDTH, sheetHeight());
    }

    private boolean clickSheet(final float mx, final float my) {
        final float sx = sheetX(1.0f);
        final float sy = sheetY();
        final float sw = Theme.SETTINGS_WIDTH;

        if (inside(mx, my, sx + sw - Theme.PAD - 11, sy + 8, 20, 20)) {
            shut();
            return true;
        }

        // Presses on the header away from the close box are swallowed.
        if (my < sy + SHEET_HEAD - 8) return true;

        final float rx = sx + Theme.PAD;
        // Rows begin below the header and the wrapped description, offset by the sheet scroll.
        // This matches the drawing, which wraps to the sheet width less its padding.
        float ry = sy + SHEET_HEAD - sheet.value() + blurbHeight();
        for (final Catalog.Setting setting : open.settings) {
            // Each row's band starts 7 above its text line and runs one ROW_HEIGHT down, covering
            // widgets drawn slightly above y.
            if (my < ry - 7 || my >= ry + Theme.ROW_HEIGHT - 7) {
                ry += Theme.ROW_HEIGHT;
                continue;
            }
            press(setting, mx, rx, sw - Theme.PAD * 2);
            return true;
        }
        // A click below the last row is still consumed.
        return true;
    }

    /// Routes a press on a settings row by its widget.
    private void press(final Catalog.Setting setting, final float mx, final float x, final float w) {
        switch (setting.kind) {
            case SWITCH: setting.flip(); break;
            // The slider jumps to the pressed point, then drag keeps it following the pointer.
            case SLIDER: dragging = setting; slide(setting, mx, x, w); break;
            case CHOICE: setting.advance(); break;
            // Pressing the focused text row again releases it.
            case TEXT:   typing = typing == setting ? null : setting; break;
            // Armed here and resolved by the next key in method_25404.
            case KEYBIND: capturing = setting; break;
            case ACTION: if (setting.action != null) { setting.action.run(); } break;
            default: break;
        }
    }

    private void slide(final Catalog.Setting setting, final float mx, final float x, final float w) {
        // Example: mx - x = 50 on a 200-wide track gives 0.25, so a 0 to 8 slider becomes 2.
        final float ratio = class_3532.method_15363((mx - x) / w, 0.0f, 1.0f);
        setting.number(setting.min + ratio * (setting.max - setting.min));
    }

    @Override
    protected boolean drag(final float mx, final float my) {
        // Only active after a slider press.
        if (dragging == null) return false;
        // Drags reuse the sheet's fixed x and its track width, so vertical sheet scrolling does not
        // affect the slider.
        slide(dragging, mx, sheetX(1.0f) + Theme.PAD, Theme.SETTINGS_WIDTH - Theme.PAD * 2);
        return true;
    }

    @Override
    public boolean method_25406(final class_11909 input) {
        // Releasing any button ends a slider drag.
        dragging = null;
        return true;
    }

    @Override
    protected boolean wheel(final float mx, final float my, final float v) {
        if (openSheet() && overSheet(mx, my)) {
            // Content height less the body height. Example: content 300 and sheet height 250 give
            // a body of 206 and a limit of 94.
            final float limit = Math.max(0.0f, sheetContent() - (sheetHeight() - SHEET_HEAD));
            // 22 units per wheel unit. A positive v moves the target up, toward 0.
            sheetTarget = class_3532.method_15363(sheetTarget - v * 22.0f, 0.0f, limit);
            sheet.to(sheetTarget);
            return true;
        }
        // Content height less the same visible height drawGrid uses.
        final float limit = Math.max(0.0f, contentHeight() - (panelH - Theme.HEADER_HEIGHT - 1));
        scrollTarget = class_3532.method_15363(scrollTarget - v * 26.0f, 0.0f, limit);
        scroll.to(scrollTarget);
        return true;
    }

    @Override
    public boolean method_25400(final class_11905 input) {
        // A focused text setting takes every character before the search does.
        if (typing != null) {
            typing.text(typing.text() + input.method_74226());
            return true;
        }
        // Typing goes to the search only while no sheet is open.
        if (openSheet()) return false;
        // A typed character goes to the search even when the field had no focus, and gives it
        // focus.
        hunting = true;
        query += input.method_74226();
        // Filters again on every character.
        sift();
        return true;
    }

    @Override
    public boolean method_25404(final class_11908 input) {
        if (typing != null) {
            // Backspace deletes one character; Enter or Escape releases the field. Every key is
            // consumed while the field has focus.
            if (input.comp_4795() == GLFW.GLFW_KEY_BACKSPACE) {
                final String text = typing.text();
                // Removes the last character. An empty field is left unchanged.
                if (!text.isEmpty()) typing.text(text.substring(0, text.length() - 1));
            } else if (input.comp_4795() == GLFW.GLFW_KEY_ENTER || input.comp_4795() == GLFW.GLFW_KEY_ESCAPE) {
                typing = null;
            }
            return true;
        }

        if (capturing != null) {
            if (input.comp_4795() != GLFW.GLFW_KEY_ESCAPE) {
                // Any key except Escape becomes the new bind. Escape leaves the old bind in place.
                // Capture ends either way.
                capturing.value.set(new Keybind(input.comp_4795()));
            }
            capturing = null;
            return true;
        }

        // Backspace edits the query whether or not the search field has focus.
        if (input.comp_4795() == GLFW.GLFW_KEY_BACKSPACE && !query.isEmpty()) {
            query = query.substring(0, query.length() - 1);
            sift();
            return true;
        }

        if (input.comp_4795() == GLFW.GLFW_KEY_ESCAPE) {
            // Escape closes the sheet first, then clears the query, and only then reaches the base
            // class.
            if (openSheet()) { shut(); return true; }
            // Escape clears the query before it closes the screen.
            if (!query.isEmpty()) {
                clearSearch();
                return true;
            }
        }
        return super.method_25404(input);
    }

    private void shut() {
        // open is left set. advance clears it once pop has fully returned to 0.
        pop.to(0.0f);
        capturing = null;
        typing = null;
        dragging = null;
    }

    // ---- search ---------------------------------------------------------------

    /**
     * Filters the whole catalogue by the query; an empty query restores the
     * active tab.
     */
    private void sift() {
        if (query.isEmpty()) {
            results = List.of();
        } else {
            // Lowercased with Locale.ROOT so the result does not depend on the default locale's
            // case rules. matches receives the lowercased needle.
            final String needle = query.toLowerCase(Locale.ROOT);
            final List<Catalog.Card> hits = new ArrayList<>();
            for (final Catalog.Tab tab : tabs) {
                for (final Catalog.Card card : tab.cards) {
                    // Nothing is deduplicated: the same card object in two tabs appears twice.
                    if (card.matches(needle)) hits.add(card);
                }
            }
            results = hits;
        }
        // Closes the sheet, since the open card may no longer be shown.
        shut();
        scrollTarget = 0;
        scroll.to(0);
        // Eased here, unlike the snap in layout, so the panel grows or shrinks visibly.
        stretch.to(heightFor(shown()));
        // Places the new list at once, so click can hit it before the next frame.
        layoutCards();
    }

    private void clearSearch() {
        query = "";
        hunting = false;
        sift();
    }

    private void select(final int index) {
        // Choosing the active tab with no query does nothing. With a query, it clears the search.
        if (index == active && query.isEmpty()) return;
        active = index;
        query = "";
        hunting = false;
        rail.to(rowY(index));
        sift();
    }

    // ---- animation ------------------------------------------------------------

    private void advance() {
        final long now = System.nanoTime();
        // Seconds since the last frame, capped at 0.1. Example: a 0.5 s stall steps the animations
        // by 0.1 only.
        final float dt = stamp == 0 ? 0 : Math.min((now - stamp) / 1_000_000_000.0f, 0.1f);
        stamp = now;

        reveal.advance(dt);
        pop.advance(dt);
        rail.advance(dt);
        shelfHover.advance(dt);
        dockHover.advance(dt);
        scroll.advance(dt);
        sheet.advance(dt);
        stretch.advance(dt);

        // The panel may be stretching this frame, so its dependents settle with it.
        settle();
        // The target is reset each frame because navY moves with settle.
        rail.to(rowY(active));

        // Once the close animation has finished, the card is released and drawSettings stops.
        if (open != null && pop.target() == 0 && pop.value() <= 0) open = null;

        for (final Catalog.Card card : shown()) {
            card.hover.advance(dt);
            // The knob target follows the module's state each frame, so changes made elsewhere
            // still animate.
            card.knob.to(card.on() ? 1.0f : 0.0f);
            card.knob.advance(dt);
        }
        if (open != null) {
            for (final Catalog.Setting setting : open.settings) {
                // Only switch rows retarget their knob here, though every row's knob is advanced.
                if (setting.kind == Widget.SWITCH) setting.knob.to(setting.on() ? 1.0f : 0.0f);
                setting.knob.advance(dt);
            }
        }

        layoutCards();     // the grid rides the panel, which may be mid-settle
    }

    /** Places the shown cards from current layout state. */
    private void layoutCards() {
        final List<Catalog.Card> items = shown();
        final float inner = panelW - Theme.PAD * 2;
        // Example: an inner width of 276, a gap of 8 and 3 columns give (276 - 16) / 3, about 86.7
        // per card.
        final float width = (inner - Theme.GAP * (columns - 1)) / columns;
        final float first = panelY + Theme.HEADER_HEIGHT + Theme.PAD;
        final float scrolled = first - scroll.value();

        for (int i = 0; i < items.size(); i++) {
            final Catalog.Card card = items.get(i);
            card.width  = width;
            card.height = Theme.CARD_HEIGHT;
            // Example: with 3 columns, card i = 4 lands in column 1 of row 1.
            card.x = panelX + Theme.PAD + (i % columns) * (width + Theme.GAP);
            card.y = scrolled + (i / columns) * (card.height + Theme.GAP);
        }
    }

    private float rowY(final int i) {
        // Rows start 6 below the rail card's top.
        return navY + 6 + i * Theme.ROW_HEIGHT;
    }

    private float navHeight() {
        // The extra 12 is 6 units of padding above and below the rows.
        return tabs.size() * Theme.ROW_HEIGHT + 12;
    }

    private float contentHeight() {
        // The same formula as the grid in heightFor, but without the one-row minimum.
        final int rows = class_3532.method_15386((float) shown().size() / columns);
        return Theme.PAD * 2 + rows * (Theme.CARD_HEIGHT + Theme.GAP) - Theme.GAP;
    }

    // ---- helpers --------------------------------------------------------------

    private String keyName(final Catalog.Setting setting) {
        final Keybind bind = setting.bind();
        // "None" when no key is bound.
        return bind == null ? "None" : bind.label();
    }

    private static String trim(final float value) {
        // Examples: 2.0 gives "2", 2.5 gives "2.5", and 2.37 gives "2.37".
        if (value == Math.rint(value)) return Integer.toString((int) value);
        final float tenth = Math.round(value * 10) / 10.0f;
        return String.format(Locale.ROOT, value == tenth ? "%.1f" : "%.2f", value);
    }

    private static boolean inside(final float mx, final float my, final float x, final float y, final float w, final float h) {
        // Half-open on both axes: a point on the right or bottom edge falls outside.
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }
}
