package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Stream;

/**
 * Stand-in for Minecraft's LevelStorage (class_32): saves/ in the run folder, one folder a world.
 * A world's details come from an optional level.json in its folder ({"name", "lastPlayed",
 * "gameMode", "hardcore"}); its icon is icon.png. An open session locks its world until closed.
 */
public class class_32 {
    private final Path saves;
    private final Set<Path> locked = ConcurrentHashMap.newKeySet();

    public class_32(Path saves) {
        this.saves = saves;
    }

    /** getLevelList: the world folders. */
    public class_7411 method_235() {
        List<Path> folders = new ArrayList<>();
        if (Files.isDirectory(saves)) {
            try (Stream<Path> list = Files.list(saves)) {
                list.filter(Files::isDirectory).sorted().forEach(folders::add);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return new class_7411(folders);
    }

    /** loadSummaries(levels): read off the client thread. */
    public CompletableFuture<List<class_34>> method_43417(class_7411 levels) {
        return CompletableFuture.supplyAsync(() -> levels.folders().stream().map(class_32::summary).toList());
    }

    private static class_34 summary(Path folder) {
        JsonObject level = new JsonObject();
        Path file = folder.resolve("level.json");
        if (Files.exists(file)) {
            try {
                level = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        String id = folder.getFileName().toString();
        return new class_34(id, level.has("name") ? level.get("name").getAsString() : id,
                level.has("lastPlayed") ? level.get("lastPlayed").getAsLong() : 0L,
                class_1934.byName(level.has("gameMode") ? level.get("gameMode").getAsString() : "survival"),
                level.has("hardcore") && level.get("hardcore").getAsBoolean(), folder.resolve("icon.png"));
    }

    /** createSession(levelName): throws while another session holds the world's lock. */
    public class_5143 method_27002(String name) throws IOException {
        // The lock lives only in this process; the game locks a session.lock file in the world
        // folder.
        if (!locked.add(saves.resolve(name))) {
            throw new IOException(name + " is locked by another session");
        }
        return new class_5143(saves.resolve(name));
    }

    /** The world folders found (LevelStorage.LevelList). */
    public record class_7411(List<Path> folders) {
    }

    /** An open world (LevelStorage.Session). */
    public final class class_5143 implements AutoCloseable {
        private final Path folder;

        class_5143(Path folder) {
            this.folder = folder;
        }

        /** The world's folder name. */
        public String method_27005() {
            return folder.getFileName().toString();
        }

        /** deleteSessionLock: deletes the world. */
        public void method_27015() throws IOException {
            try (Stream<Path> walk = Files.walk(folder)) {
                for (Path path : walk.sorted(Comparator.reverseOrder()).toList()) {
                    Files.delete(path);
                }
            }
        }

        /** tryClose. */
        public void method_54532() {
            close();
        }

        @Override
        public void close() {
            locked.remove(folder);
        }
    }
}
