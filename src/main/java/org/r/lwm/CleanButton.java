/*
 * A flat widget that paints a translucent black box with its label centred in white and runs the
 * given action when a click lands on it; it sets no narration text.
 */
package org.r.lwm;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

// Flat button: a plain filled box with its message centred
class CleanButton extends AbstractWidget {
    private final Runnable onPress;

    public CleanButton(int x, int y, int width, int height, Component message, Runnable onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        onPress.run();
    }

    @Override
    protected void renderWidget(GuiGraphics g, int mouseX, int mouseY, float pt) {
        g.fill(getX(), getY(), getX() + width, getY() + height, 0xAA000000);
        // Taking 8 from the height before halving places the top of an 8-pixel line so it sits
        // mid-box: a 20-pixel button starts the text 6 pixels down.
        g.drawCenteredString(Minecraft.getInstance().font, getMessage().getString(), getX() + width / 2, getY() + (height - 8) / 2, 0xFFFFFF);
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {}
}
