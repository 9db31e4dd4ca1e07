// Stand-in for the Mixin start of Fabric Loader's Knot launcher, run as a java agent.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

/**
 * The java agent (Premain-Class of the stubs jar): boots Mixin with the mods' mixin configs and
 * passes every application class through the Mixin transformer as the JVM loads it.
 */
public final class MixinAgent {

    /** Packages that Mixin never sees: the JDK, the libraries, and this loader itself. */
    private static final String[] SKIPPED = {
        "java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/", "org/objectweb/",
        "com/google/", "org/slf4j/", "org/junit/", "org/apache/maven/", "org/lwjgl/", "org/joml/",
        "net/fabricmc/",
    };

    private static volatile boolean started;

    private MixinAgent() {
    }

    /** Boots Mixin, adds the mixin config of every mod, and installs the transformer. */
    public static void premain(String args, Instrumentation instrumentation) throws ReflectiveOperationException {
        MixinBootstrap.init();
        for (JsonObject mod : Loader.mods()) {
            if (!mod.has("mixins")) continue;
            for (JsonElement config : mod.getAsJsonArray("mixins")) {
                Mixins.addConfiguration(config.getAsString());
            }
        }
        // gotoPhase is not public; Fabric Loader calls it the same way.
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        instrumentation.addTransformer(new Transformer());
        started = true;
    }

    /** Whether premain has run in this JVM. */
    static boolean started() {
        return started;
    }

    /**
     * Hands each application class to Mixin. A failure stops the JVM at once: the JVM would
     * otherwise swallow it and load the class without its mixins.
     */
    private static final class Transformer implements ClassFileTransformer {

        @Override
        public byte[] transform(ClassLoader loader, String className, Class<?> redefined,
                                ProtectionDomain domain, byte[] bytes) {
            if (loader == null || className == null) return null;
            for (String prefix : SKIPPED) {
                if (className.startsWith(prefix)) return null;
            }
            String name = className.replace('/', '.');
            try {
                byte[] transformed = AgentMixinService.transformer().transformClassBytes(name, name, bytes);
                AgentMixinService.markLoaded(name);
                return transformed;
            } catch (Throwable t) {
                // The JVM's own stderr: surefire's System.err would be lost in the halt.
                PrintStream err = new PrintStream(new FileOutputStream(FileDescriptor.err), true);
                err.println("Mixin failed on " + name + "; stopping the JVM");
                t.printStackTrace(err);
                Runtime.getRuntime().halt(1);
                return null;
            }
        }
    }
}
