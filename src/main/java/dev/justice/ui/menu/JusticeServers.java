package dev.justice.ui.menu;

import dev.justice.ui.render.Ui;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import net.minecraft.class_1011;
import net.minecraft.class_12239;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_412;
import net.minecraft.class_420;
import net.minecraft.class_422;
import net.minecraft.class_437;
import net.minecraft.class_639;
import net.minecraft.class_641;
import net.minecraft.class_642;
import net.minecraft.class_644;
import net.minecraft.class_8573;

/** The server chooser, re-skinned: the saved servers in the menu columns, each with its advertised
 *  icon (drawn into a live texture), a status line and its latency, filled in by pinging it on a
 *  small bounded pool.
 *
 *  <p>Join, Add, Edit, Delete, Back and Direct Connect use the vanilla screens and connect path. A
 *  ping is fired lazily, when an entry is first revealed, exactly once.</p> */
public final class JusticeServers extends MenuScreen {

    /** Size of the ping pool and how long (seconds) an idle worker lives. */
    private static final int PING_THREADS = 5;
    private static final long PING_IDLE = 15L;

    /**
     * Shared across every instance of the screen; the unbounded queue means extra pings wait
     * instead of being rejected.
     */
    private static final ThreadPoolExecutor PINGS = pool();

    private final List<Entry> entries = new ArrayList<>();
    private final class_644 pinger = new class_644();

    private class_641 servers;
    private class_12239 group;
    /**
     * Volatile because pool threads read it while the render thread clears it on close.
     */
    private volatile boolean alive;
    private static final char NEWLINE = '\n';

    public JusticeServers(class_437 parent) {
        super(parent);
    }

    /** Daemon threads that time out when idle and are replaced on demand. */
    private static ThreadPoolExecutor pool() {
        ThreadPoolExecutor pool = new ThreadPoolExecutor(PING_THREADS, PING_THREADS, PING_IDLE,
                TimeUnit.SECONDS, new LinkedBlockingQueue<>(), task -> {
            Thread thread = new Thread(task, "Justice Server Pinger");
            thread.setDaemon(true);
            return thread;
        });
        // Core threads may expire too, so an idle pool holds no threads at all.
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }

    /// Lifecycle

    @Override
    protected void layout() {
        super.layout();
        // Set again on every layout, so a screen reopened after method_25432 accepts callbacks
        // again.
        alive = true;
        group = class_12239.method_75867(field_22787.field_1690.method_1639());
        // The list is loaded once per instance; resizing keeps the loaded servers and the entries
        // already pinged.
        if (servers == null) {
            servers = new class_641(field_22787);
            servers.method_2981();
        }
        if (entries.isEmpty()) rebuild();
    }

    private void rebuild() {
        // Connections from the old entries are dropped before their icons are released.
        pinger.method_3004();
        for (Entry entry : entries) entry.close();
        entries.clear();
        for (int i = 0; i < servers.method_2984(); i++) entries.add(new Entry(servers.method_2982(i)));
    }

    /// Pinging

    @Override
    protected void reveal(int i) {
        Entry entry = entries.get(i);
        // The asked flag keeps each entry to a single ping even though reveal may run every frame.
        if (entry.asked) return;
        entry.asked = true;
        PINGS.execute(() -> ping(entry));
    }

    private void ping(Entry entry) {
        // A ping queued before the screen closed is skipped once it is picked up.
        if (!alive) return;
        try {
            pinger.method_3003(entry.data, () -> onMain(servers::method_2987), () -> onMain(entry::settle), group);
        } catch (Exception refused) {
            onMain(entry::fail);
        }
    }

    /** A ping's callbacks arrive off the render thread; the state they touch belongs to it. */
    private void onMain(Runnable task) {
        field_22787.execute(() -> {
            // Checked again on the main thread, since the screen can close between scheduling and
            // running.
            if (alive) task.run();
        });
    }

    /** Lets the pinger process the connections it is watching. */
    @Override
    public void method_25393() {
        pinger.method_3000();
    }

    /** Mutes pending callbacks, drops the pinger's connections and releases every icon texture. */
    @Override
    public void method_25432() {
        alive = false;
        pinger.method_3004();
        for (Entry entry : entries) entry.close();
        entries.clear();
    }

    /// Shell rendering

    @Override
    protected boolean paintIcon(class_332 g, int i, float x, float y, float size, int colour) {
        Entry entry = entries.get(i);
        // Until an icon is adopted the shell draws its default icon instead.
        if (!entry.painted) return false;
        Ui.image(g, entry.icon.method_52201(), x, y, size, size);
        return true; // the server's own icon was drawn
    }

    @Override
    protected String heading() {
        return "SERVERS";
    }

    @Override
    protected int rows() {
        return entries.size();
    }

    @Override
    protected String icon(int i) {
        return "server-adress";
    }

    @Override
    protected String name(int i) {
        return entries.get(i).data.field_3752;
    }

    /** The subline is the server's address until it is pinged, then its MOTD beside its population
     *  ("an enchanted survival world  ·  3 / 100"). */
    @Override
    protected String detail(int i) {
        return entries.get(i).detail;
    }

    /** The ping status: "..." while waiting, the latency, "-" without one, or "down". */
    @Override
    protected String trailing(int i) {
        return entries.get(i).status;
    }

    @Override
    protected String empty() {
        return "No servers saved";
    }

    /** Connects through vanilla's connect screen. */
    @Override
    protected void activate(int i) {
        class_642 data = entries.get(i).data;
        class_412.method_36877(this, field_22787, class_639.method_2950(data.field_3761), data, false, null);
    }

    /// Buttons

    @Override
    protected Action[] buildActions() {
        return new Action[] {
                act("Join", this::picked, () -> activate(selected)),
                act("Add", this::add),
                act("Direct", this::direct),
                act("Edit", this::picked, this::edit),
                act("Delete", this::picked, this::drop),
                act("Back", this::back)
        };
    }

    private boolean picked() {
        // Join, Edit and Delete are enabled only when a valid row is selected.
        return clamped(selected) >= 0;
    }

    private void add() {
        class_642 fresh = new class_642("Minecraft Server", "", class_642.class_8678.field_45611);
        field_22787.method_1507(new class_422(this, class_2561.method_43470("Add Server"), added -> {
            if (added) {
                // The new server is saved only when the add screen reports success; the entries
                // list is not rebuilt here.
                servers.method_2988(fresh, false);
                servers.method_2987();
            }
            field_22787.method_1507(this);
        }, fresh));
    }

    private void edit() {
        if (!picked()) return;
        class_642 original = entries.get(selected).data;
        // The edit screen writes into whatever it is given: hand it a scratch copy so a cancel (which
        // hands back `saved == false`) never half-applies.
        class_642 draft = new class_642(original.field_3752, original.field_3761, class_642.class_8678.field_45611);
        draft.method_2996(original);
        field_22787.method_1507(new class_422(this, class_2561.method_43470("Edit Server"), edited -> {
            if (edited) {
                // The draft's fields are copied back into the stored object, so the list holds the
                // same instance.
                original.method_2996(draft);
                servers.method_2987();
            }
            field_22787.method_1507(this);
        }, draft));
    }

    private void direct() {
        class_642 fresh = new class_642("Minecraft Server", "", class_642.class_8678.field_45611);
        field_22787.method_1507(new class_420(this, connect -> {
            // A Direct Connect address is never saved to the list.
            if (!connect) {
                field_22787.method_1507(this);
                return;
            }
            class_412.method_36877(this, field_22787, class_639.method_2950(fresh.field_3761), fresh, false, null);
        }, fresh));
    }

    private void drop() {
        if (!picked()) return;
        servers.method_2983(entries.get(selected).data);
        servers.method_2987();
        // Clearing the selection before rebuilding keeps it from pointing past the shortened list.
        selected = -1;
        // Rebuilding gives every entry a fresh ping, since new entries start unasked.
        rebuild();
    }

    /// A saved server, its ping and its icon.

    private static final class Entry {
        final class_642 data;
        final class_8573 icon;
        String status = "...";
        String detail;
        boolean asked;
        boolean painted;
        boolean closed;

        Entry(class_642 data) {
            this.data = data;
            this.detail = data.field_3761;
            this.icon = class_8573.method_52202(class_310.method_1551().method_1531(), data.field_3761);
        }

        void settle() {
            // A negative latency means none was reported, shown as "-".
            status = data.field_3758 < 0 ? "-" : data.field_3758 + " ms";
            detail = describe();
            adoptIcon();
        }

        void fail() {
            status = "down";
        }

        /** The advertised MOTD (or the address without one) beside the reported population. */
        private String describe() {
            // Line breaks in the MOTD become spaces so it fits on one subline.
            String motd = data.field_3757 == null ? "" : data.field_3757.getString().replace(NEWLINE, ' ').trim();
            if (motd.isEmpty()) return data.field_41861 == null ? data.field_3761
                    : data.field_3761 + "  \u00b7  " + data.field_41861.comp_1280() + " / " + data.field_41861.comp_1279();
            return data.field_41861 == null ? motd
                    : motd + "  \u00b7  " + data.field_41861.comp_1280() + " / " + data.field_41861.comp_1279();
        }

        /** A bad advertised icon leaves the entry without one. */
        private void adoptIcon() {
            byte[] png = data.method_49306();
            // An icon arriving after close() is discarded, since its texture has already been
            // released.
            if (png == null || closed) return;

            try {
                icon.method_52199(class_1011.method_49277(png));
                painted = true;
            } catch (Exception rejected) {
                painted = false;
            }
        }

        /**
         * Marking the entry closed stops a late settle() from writing into the released texture.
         */
        void close() {
            painted = false;
            closed = true;
            icon.close();
        }
    }
}
