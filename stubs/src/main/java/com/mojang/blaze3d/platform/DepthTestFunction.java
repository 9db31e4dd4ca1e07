package com.mojang.blaze3d.platform;

/** Stand-in for blaze3d's DepthTestFunction. */
public enum DepthTestFunction {
    /**
     * Only two of blaze3d's constants; the real enum has more.
     */
    NO_DEPTH_TEST,
    LEQUAL_DEPTH_TEST
}
