/*
 * Saves settings text to files without making the caller wait: write queues a job on one daemon
 * thread, which runs writeNow to create the parent directories and write the text as UTF-8,
 * logging any failure instead of throwing. writeNow also works as a direct, blocking write. drain
 * belongs at shutdown, after the last write, because once the executor is shut down it refuses new
 * jobs.
 */
package dev.justice.config;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Writes settings to disk on one background thread, so no frame ever waits on I/O. */
public final class Store {

    private static final Logger LOG = LoggerFactory.getLogger("JusticeClient");

    /**
     * One thread runs jobs in the order they were queued, so the newest write to a file lands
     * last. Being a daemon, it never keeps the JVM alive.
     */
    private static final ExecutorService IO = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "justice-io");
        thread.setDaemon(true);
        return thread;
    });

    private Store() {
    }

    public static void write(Path file, String contents) {
        IO.execute(() -> writeNow(file, contents));
    }

    public static void writeNow(Path file, String contents) {
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, contents, StandardCharsets.UTF_8);
        } catch (Exception e) {
            LOG.warn("Could not write {}", file.getFileName());
        }
    }

    /** Flushes anything still queued, for a short window on shutdown. */
    public static void drain() {
        IO.shutdown();
        try {
            // Waits at most two seconds; writes still queued after that may be lost.
            if (!IO.awaitTermination(2, TimeUnit.SECONDS)) {
                LOG.warn("Timed out flushing settings");
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the caller can still see the interrupt.
            Thread.currentThread().interrupt();
        }
    }
}
