package net.minecraft;

/** Stand-in for the networking backend a ping runs on (class_12239). */
public final class class_12239 {
    private class_12239() {
    }

    /** The backend for the transport setting. */
    public static class_12239 method_75867(boolean nativeTransport) {
        return new class_12239();
    }
}
