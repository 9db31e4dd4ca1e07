package net.minecraft;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Stand-in for Minecraft's MultiplayerServerListPinger (class_644): no Minecraft protocol is
 * spoken; a ping is a TCP connection to the entry's address, and the latency is how long it took.
 */
public class class_644 {
    private static final int TIMEOUT = 3000;

    /**
     * add(entry, saver, pingCallback, backend): on an answer the latency is set and pingCallback
     * runs; saver runs when an answer brings a new icon, which none does here. A server that cannot
     * be reached throws, as the game's connection does.
     */
    public void method_3003(class_642 entry, Runnable saver, Runnable pingCallback, class_12239 backend)
            throws IOException {
        class_639 address = class_639.method_2950(entry.field_3761);
        long start = System.nanoTime();
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(address.method_2952(), address.method_2954()), TIMEOUT);
            entry.field_3758 = (System.nanoTime() - start) / 1_000_000L;
        }
        pingCallback.run();
    }

    /** tick: connections close as soon as they answer, so there is nothing to watch. */
    public void method_3000() {
    }

    /** cancel. */
    public void method_3004() {
    }
}
