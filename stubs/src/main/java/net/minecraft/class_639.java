package net.minecraft;

/** Stand-in for Minecraft's ServerAddress (class_639): host and port. */
public record class_639(String host, int port) {

    /** parse("host[:port]"), port 25565 when none is given. */
    public static class_639 method_2950(String address) {
        int colon = address.lastIndexOf(':');
        if (colon < 0) {
            return new class_639(address, 25565);
        }
        // A bad port throws here; the game's parse doesn't.
        return new class_639(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1)));
    }

    /** getAddress. */
    public String method_2952() {
        return host;
    }

    /** getPort. */
    public int method_2954() {
        return port;
    }
}
