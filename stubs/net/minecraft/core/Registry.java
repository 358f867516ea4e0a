package net.minecraft.core;

// Stand-in for Minecraft 1.21.1, which can't be had here.
public interface Registry<T> {}
