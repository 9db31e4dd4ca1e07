package net.minecraft;

import java.nio.file.Path;

/** Stand-in for Minecraft's LevelSummary (class_34): a world's details; the most recently played first. */
public class class_34 implements Comparable<class_34> {
    private final String name;
    private final String displayName;
    private final long lastPlayed;
    private final class_1934 gameMode;
    private final boolean hardcore;
    private final Path icon;

    public class_34(String name, String displayName, long lastPlayed, class_1934 gameMode, boolean hardcore, Path icon) {
        this.name = name;
        this.displayName = displayName;
        this.lastPlayed = lastPlayed;
        this.gameMode = gameMode;
        this.hardcore = hardcore;
        this.icon = icon;
    }

    /** getName: the folder name. */
    public String method_248() {
        return name;
    }

    /** getDisplayName. */
    public String method_252() {
        return displayName;
    }

    /** getLastPlayed. */
    public long method_249() {
        return lastPlayed;
    }

    /** getGameMode. */
    public class_1934 method_247() {
        return gameMode;
    }

    /** isHardcore. */
    public boolean method_257() {
        return hardcore;
    }

    /** getVersion. */
    public class_2561 method_258() {
        // Every world reports the same fixed version text in this stub, whereas the game reports
        // the version the world was saved with.
        return class_2561.method_43470("1.21.11");
    }

    /** isSelectable: every world here can be played. */
    public boolean method_54552() {
        // Always true in this stub, while the game's summary returns false for some worlds.
        return true;
    }

    /** getIconPath. */
    public Path method_27020() {
        return icon;
    }

    @Override
    public int compareTo(class_34 other) {
        int byTime = Long.compare(other.lastPlayed, lastPlayed);
        return byTime != 0 ? byTime : name.compareTo(other.name);
    }
}
