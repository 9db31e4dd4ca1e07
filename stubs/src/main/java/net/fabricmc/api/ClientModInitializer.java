// Stand-in for Fabric Loader's net.fabricmc.api.ClientModInitializer.
package net.fabricmc.api;

/** A mod's client entrypoint, named under "client" in its fabric.mod.json. */
public interface ClientModInitializer {

    /** Called once while the client starts. */
    void onInitializeClient();
}
