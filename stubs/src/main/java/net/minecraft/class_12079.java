package net.minecraft;

/** Stand-in for Minecraft's AssetInfo (class_12079). */
public interface class_12079 {

    /** A texture asset (AssetInfo.TextureAsset). */
    interface class_12081 {
        /** texturePath. */
        class_2960 comp_3627();
    }
}
