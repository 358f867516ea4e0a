package net.minecraft.client.renderer;

// Stand-in for Minecraft 1.21.1, which can't be had here: there is no GPU to run a shader.
public class ShaderInstance {}
