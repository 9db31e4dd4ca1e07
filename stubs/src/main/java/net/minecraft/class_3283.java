package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's ResourcePackManager (class_3283): the enabled packs, bottom first. */
public class class_3283 {
    public final List<class_3288> enabled = new ArrayList<>();

    /** getEnabledProfiles. */
    public List<class_3288> method_14444() {
        return enabled;
    }
}
