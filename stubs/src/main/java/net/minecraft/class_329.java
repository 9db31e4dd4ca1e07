package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's InGameHud (class_329): crosshair, sidebar, chat and player list. */
public class class_329 {
    private final class_310 client;
    /** Chat lines, oldest first. */
    public final List<class_2561> chat = new ArrayList<>();
    /** The sidebar scoreboard's lines. */
    public final List<String> sidebar = new ArrayList<>();

    public class_329(class_310 client) {
        this.client = client;
    }

    /** render(context, tickCounter): nothing of the HUD while it is hidden, but the draw still runs to its end. */
    public void method_1753(class_332 context, class_9779 tickCounter) {
        if (!client.field_1690.field_1842) {
            method_1736(context, tickCounter);
            method_55803(context, tickCounter);
            method_55802(context, tickCounter);
            // Shown whenever the key is held; the game hides it when alone in singleplayer.
            if (client.field_1690.field_1907.method_1434()) {
                method_55804(context, tickCounter);
            }
        }
    }

    /** renderCrosshair. */
    public void method_1736(class_332 context, class_9779 tickCounter) {
        // Drawn in any perspective here; the game skips it in third person.
        context.method_52706(class_10799.field_56883, class_2960.method_60656("hud/crosshair"),
                (context.method_51421() - 15) / 2, (context.method_51443() - 15) / 2, 15, 15);
    }

    /** renderScoreboardSidebar. */
    public void method_55803(class_332 context, class_9779 tickCounter) {
        for (int i = 0; i < sidebar.size(); i++) {
            context.method_51433(client.field_1772, sidebar.get(i), context.method_51421() - 80,
                    context.method_51443() / 3 + i * 9, -1, false);
        }
    }

    /** renderChat. */
    public void method_55802(class_332 context, class_9779 tickCounter) {
        for (int i = 0; i < chat.size(); i++) {
            context.method_51433(client.field_1772, chat.get(i).getString(), 4,
                    context.method_51443() - 40 - (chat.size() - i) * 9, -1, true);
        }
    }

    /** renderPlayerList: the names on the network handler's list, while the key is held. */
    public void method_55804(class_332 context, class_9779 tickCounter) {
        class_634 handler = client.method_1562();
        if (handler == null) {
            return;
        }
        int row = 0;
        for (class_640 entry : handler.players.values()) {
            context.method_51433(client.field_1772, entry.method_2966().name(),
                    context.method_51421() / 2 - 40, 10 + row++ * 9, -1, true);
        }
    }
}
