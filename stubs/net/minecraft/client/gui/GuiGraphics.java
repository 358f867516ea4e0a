package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.resources.ResourceLocation;

// Stand-in for Minecraft 1.21.1, which can't be had here: it keeps the text and the textures it is asked to draw.
public class GuiGraphics {
    public final List<String> text = new ArrayList<>();
    public final List<ResourceLocation> textures = new ArrayList<>();
    private final PoseStack pose = new PoseStack();

    public PoseStack pose() { return pose; }

    /**
     * Draws and records nothing, unlike Minecraft's.
     */
    public void fill(int minX, int minY, int maxX, int maxY, int color) {}

    public void drawString(Font font, String text, int x, int y, int color) { this.text.add(text); }

    public void drawCenteredString(Font font, String text, int x, int y, int color) { this.text.add(text); }

    public void blit(ResourceLocation texture, int x, int y, int u, int v, int width, int height) { textures.add(texture); }
}
