// Stand-in for the logging Fabric Loader gives Mixin.
package net.fabricmc.loader.impl;

import org.spongepowered.asm.logging.Level;
import org.spongepowered.asm.logging.LoggerAdapterAbstract;

/**
 * Mixin's log: WARN and above go to stderr, the rest is dropped, so nothing reaches stdout (where
 * surefire talks to its forked JVM).
 */
final class MixinLogger extends LoggerAdapterAbstract {

    MixinLogger(String name) {
        super(name);
    }

    @Override
    public String getType() {
        return "stderr";
    }

    @Override
    public void catching(Level level, Throwable t) {
        log(level, "Catching " + t, t);
    }

    @Override
    public void log(Level level, String message, Object... params) {
        if (level.compareTo(Level.WARN) > 0) return;
        FormattedMessage formatted = new FormattedMessage(message, params);
        System.err.println("[" + getId() + "/" + level + "] " + formatted.getMessage());
        if (formatted.hasThrowable()) formatted.getThrowable().printStackTrace();
    }

    @Override
    public void log(Level level, String message, Throwable t) {
        if (level.compareTo(Level.WARN) > 0) return;
        System.err.println("[" + getId() + "/" + level + "] " + message);
        if (t != null) t.printStackTrace();
    }

    @Override
    public <T extends Throwable> T throwing(T t) {
        log(Level.WARN, "Throwing " + t, t);
        return t;
    }
}
