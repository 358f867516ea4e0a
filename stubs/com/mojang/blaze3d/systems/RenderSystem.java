package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import net.minecraft.client.renderer.ShaderInstance;

// Stand-in for Minecraft 1.21.1, which can't be had here: there is no GPU, so render state is not kept.
public class RenderSystem {
    public static void enableBlend() {}

    public static void setShader(Supplier<ShaderInstance> shader) {}
}
