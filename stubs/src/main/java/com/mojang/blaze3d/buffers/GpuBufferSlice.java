package com.mojang.blaze3d.buffers;

/** Stand-in for blaze3d's GpuBufferSlice: a range of a GPU buffer, here only a size. */
public record GpuBufferSlice(int offset, int length) {
}
