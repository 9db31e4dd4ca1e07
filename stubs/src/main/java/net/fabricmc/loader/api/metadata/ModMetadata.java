// Stand-in for Fabric Loader's net.fabricmc.loader.api.metadata.ModMetadata.
package net.fabricmc.loader.api.metadata;

import net.fabricmc.loader.api.Version;

/** What a mod's fabric.mod.json says about it. */
public interface ModMetadata {

    /** The "id" field. */
    String getId();

    /** The "version" field. */
    Version getVersion();
}
