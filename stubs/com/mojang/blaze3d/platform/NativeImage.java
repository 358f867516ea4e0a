package com.mojang.blaze3d.platform;

// Stand-in for Minecraft 1.21.1, which can't be had here: an image kept in memory, one ABGR int a pixel.
public class NativeImage {
    private final int width;
    private final int[] pixels;

    public NativeImage(int width, int height, boolean useCalloc) {
        this.width = width;
        this.pixels = new int[width * height];
    }

    /**
     * Unlike Minecraft's, no bounds check.
     */
    public int getPixelRGBA(int x, int y) { return pixels[x + y * width]; }

    public void setPixelRGBA(int x, int y, int abgr) { pixels[x + y * width] = abgr; }
}
