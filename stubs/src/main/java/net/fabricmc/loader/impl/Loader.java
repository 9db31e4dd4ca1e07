// Stand-in for Fabric Loader's FabricLoaderImpl and the client start of its Knot launcher.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.fabricmc.loader.api.Version;
import net.fabricmc.loader.api.metadata.ModMetadata;

/**
 * The loader: finds every fabric.mod.json on the classpath and, at launch, runs the mods' client
 * entrypoints. The mixins were already set up by {@link MixinAgent}.
 */
public final class Loader implements FabricLoader {

    /** The one loader, which {@link FabricLoader#getInstance()} returns. */
    public static final Loader INSTANCE = new Loader();

    private static List<JsonObject> mods;

    private volatile Path gameDir;
    private volatile Path configDir;

    private Loader() {
    }

    /**
     * Starts the mods: the game folder becomes runDir, the config folder runDir/config (created),
     * then every "client" entrypoint of every mod is created and called.
     *
     * @throws IllegalStateException if the JVM was started without the Mixin agent
     */
    public static void launch(Path runDir) {
        if (!MixinAgent.started()) {
            throw new IllegalStateException("The Mixin agent did not run: start the JVM with "
                    + "-javaagent:<the justice-stubs jar>, or no mixin is applied");
        }
        INSTANCE.gameDir = runDir;
        INSTANCE.configDir = runDir.resolve("config");
        try {
            Files.createDirectories(INSTANCE.configDir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (JsonObject mod : mods()) {
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            if (entrypoints == null || !entrypoints.has("client")) continue;
            for (JsonElement name : entrypoints.getAsJsonArray("client")) {
                ClientModInitializer entrypoint;
                try {
                    // Only a plain class name works here; Fabric Loader also takes an object entry
                    // with an adapter, or a "Class::member" reference.
                    entrypoint = (ClientModInitializer) Class.forName(name.getAsString())
                            .getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create client entrypoint " + name, e);
                }
                entrypoint.onInitializeClient();
            }
        }
    }

    @Override
    public Path getConfigDir() {
        return configDir;
    }

    @Override
    public Path getGameDir() {
        return gameDir;
    }

    @Override
    public Optional<ModContainer> getModContainer(String id) {
        for (JsonObject mod : mods()) {
            // Only fabric.mod.json files on the classpath are searched; Fabric Loader also answers
            // for built-in ids such as minecraft and fabricloader.
            if (mod.get("id").getAsString().equals(id)) {
                return Optional.of(new Mod(id, mod.get("version").getAsString()));
            }
        }
        return Optional.empty();
    }

    /** Every fabric.mod.json on the classpath, read once; a second one with the same id is ignored. */
    static synchronized List<JsonObject> mods() {
        if (mods != null) return mods;
        Map<String, JsonObject> found = new LinkedHashMap<>();
        try {
            for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
                try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonObject mod = JsonParser.parseReader(in).getAsJsonObject();
                    found.putIfAbsent(mod.get("id").getAsString(), mod);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        mods = List.copyOf(found.values());
        return mods;
    }

    /** One mod's container, metadata and version at once. */
    private record Mod(String id, String version) implements ModContainer, ModMetadata, Version {

        @Override
        public ModMetadata getMetadata() {
            return this;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public Version getVersion() {
            return this;
        }

        @Override
        public String getFriendlyString() {
            return version;
        }
    }
}
