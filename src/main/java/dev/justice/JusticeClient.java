/*
 * Fabric client entry point: hooks and loads saved settings first, then HUD layouts and waypoints.
 */
package dev.justice;

import dev.justice.config.Options;
import dev.justice.hud.Huds;
import dev.justice.render.Waypoints;

import net.fabricmc.api.ClientModInitializer;

public final class JusticeClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        Options.init();
        Huds.load();
        Waypoints.load();
    }
}
