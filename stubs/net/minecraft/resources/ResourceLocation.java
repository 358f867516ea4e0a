package net.minecraft.resources;

// Stand-in for Minecraft 1.21.1, which can't be had here.
public record ResourceLocation(String namespace, String path) {}
