// Stand-in for Fabric Loader's net.fabricmc.loader.api.FabricLoader.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.Optional;

import net.fabricmc.loader.impl.Loader;

/** The loader as the mods see it. */
public interface FabricLoader {

    /** Returns the one loader. */
    static FabricLoader getInstance() {
        return Loader.INSTANCE;
    }

    /** The config folder, the game folder's "config"; null until the game is launched. */
    Path getConfigDir();

    /** The game folder given to the launch; null until the game is launched. */
    Path getGameDir();

    /** The mod with this id, if a fabric.mod.json on the classpath names it. */
    Optional<ModContainer> getModContainer(String id);
}
