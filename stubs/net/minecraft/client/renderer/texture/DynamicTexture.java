package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

// Stand-in for Minecraft 1.21.1, which can't be had here: the image stays in memory; there is no GPU to upload to.
public class DynamicTexture {
    private final NativeImage pixels;

    public DynamicTexture(int width, int height, boolean useCalloc) { pixels = new NativeImage(width, height, useCalloc); }

    public NativeImage getPixels() { return pixels; }

    public void upload() {}
}
