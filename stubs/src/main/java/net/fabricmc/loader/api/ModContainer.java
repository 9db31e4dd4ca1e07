// Stand-in for Fabric Loader's net.fabricmc.loader.api.ModContainer.
package net.fabricmc.loader.api;

import net.fabricmc.loader.api.metadata.ModMetadata;

/** A loaded mod. */
public interface ModContainer {

    /** The mod's fabric.mod.json. */
    ModMetadata getMetadata();
}
