/*
 * Has no blend factors, unlike blaze3d's record of them.
 */
package com.mojang.blaze3d.pipeline;

/** Stand-in for blaze3d's BlendFunction. */
public final class BlendFunction {
    public static final BlendFunction TRANSLUCENT = new BlendFunction();

    private BlendFunction() {
    }
}
