package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

// Stand-in for Minecraft 1.21.1, which can't be had here.
public abstract class AbstractWidget {
    private final int x, y;
    protected int width, height;
    private final Component message;

    public AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int getX() { return x; }

    public int getY() { return y; }

    public Component getMessage() { return message; }

    public final void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) { renderWidget(g, mouseX, mouseY, partialTick); }

    protected abstract void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partialTick);

    protected abstract void updateWidgetNarration(NarrationElementOutput output);

    public void onClick(double mouseX, double mouseY) {}

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // No active or visible check and no click sound, unlike Minecraft, which ignores hidden or
        // inactive widgets and plays one.
        if (button != 0 || mouseX < x || mouseY < y || mouseX >= x + width || mouseY >= y + height) return false;
        onClick(mouseX, mouseY);
        return true;
    }
}
