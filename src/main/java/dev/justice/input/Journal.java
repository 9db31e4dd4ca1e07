package dev.justice.input;

/** A short rolling log of the last few actions taken. */
public final class Journal {

    private static final int SLOTS = 5;
    private static final String[] lines = new String[SLOTS];
    private static int head;

    private Journal() {
    }

    public static void note(final String line) {
        // The newest entry overwrites the oldest, so only the last five are kept.
        lines[head] = line;
        head = (head + 1) % SLOTS;
    }

    /** The most recent entries, oldest first, one per line. */
    public static String recent() {
        final StringBuilder out = new StringBuilder();
        for (int i = 0; i < SLOTS; i++) {
            // Reading starts at head, which is the oldest slot. Slots that were never filled are
            // null and are skipped.
            final String line = lines[(head + i) % SLOTS];
            if (line != null) {
                if (out.length() > 0) {
                    out.append("\n");
                }
                out.append(line);
            }
        }
        return out.toString();
    }
}
