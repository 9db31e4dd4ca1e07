// Stand-in for Fabric Loader's net.fabricmc.loader.api.Version.
package net.fabricmc.loader.api;

/** A mod's version. */
public interface Version {

    /** The version as written in fabric.mod.json. */
    String getFriendlyString();
}
