package net.minecraft.client.gui;

// Stand-in for Minecraft 1.21.1, which can't be had here: text is kept by GuiGraphics, not drawn.
public class Font {}
