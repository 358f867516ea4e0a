package net.minecraft.client.gui.narration;

// Stand-in for Minecraft 1.21.1, which can't be had here.
public interface NarrationElementOutput {}
