package dev.justice.input;

import dev.justice.config.Options;

import net.minecraft.class_310;
import net.minecraft.class_318;
import net.minecraft.class_412;
import net.minecraft.class_442;
import net.minecraft.class_5498;
import net.minecraft.class_639;
import net.minecraft.class_642;

/** The small actions bound to keys that do not belong to any module. */
public final class Actions {

    private Actions() {
    }

    public static void screenshot() {
        final class_310 client = class_310.method_1551();
        // The callback writes a fixed note to the journal and does not use the message it is
        // passed.
        class_318.method_1659(client.field_1697, client.method_1522(), message -> Journal.note("Screenshot saved"));
    }

    /** Sends the configured line, as typed or as a command. */
    public static void sendAutoText() {
        final class_310 client = class_310.method_1551();
        if (client.field_1724 == null) {
            return;
        }
        final String line = Options.AUTO_TEXT_LINE.asText();
        if (line.isEmpty()) {
            return;
        }
        // A leading slash sends the rest of the line as a command without the slash. Any other
        // line is sent as typed.
        if (line.startsWith("/")) {
            client.field_1724.field_3944.method_45730(line.substring(1));
        } else {
            client.field_1724.field_3944.method_45729(line);
        }
        Journal.note("Sent: " + line);
    }

    /** Steps to the next camera angle and says which one it landed on. */
    public static void cyclePerspective() {
        final class_310 client = class_310.method_1551();
        if (client.field_1690 == null) {
            return;
        }
        // The next view is read from the current one, then stored, so repeated calls walk through
        // every view in turn.
        final class_5498 next = client.field_1690.method_31044().method_31036();
        client.field_1690.method_31043(next);
        Journal.note("View: " + next.name());
    }

    /** Disconnects if needed and rejoins the last server. */
    public static void reconnect() {
        final class_310 client = class_310.method_1551();
        final class_642 last = Servers.last();
        if (last == null) {
            Journal.note("No server to rejoin");
            return;
        }
        // The disconnect and the rejoin run together inside the block passed here, so the rejoin
        // always follows the disconnect.
        client.method_63588(() -> {
            // The disconnect step runs only when the checked field is set. Otherwise the connect
            // starts directly.
            if (client.field_1687 != null) {
                client.method_72100();
            }
            class_412.method_36877(new class_442(), client, class_639.method_2950(last.field_3761), last, false, null);
        });
    }
}
