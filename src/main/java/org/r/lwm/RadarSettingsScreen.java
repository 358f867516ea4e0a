/*
 * Screen for cycling the reflectivity and velocity colour themes, stored as static indexes on
 * TornadoTrackerScreen and named through ColorTable's tables. Each theme button advances its index
 * and rebuilds the widgets so its label shows the new name.
 */
package org.r.lwm;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

class RadarSettingsScreen extends Screen {
    private final Screen parent;

    public RadarSettingsScreen(Screen parent) {
        super(Component.literal("Radar Settings"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        addRenderableWidget(new CleanButton(width / 2 - 125, 60, 250, 20, Component.literal("Reflectivity: " + getRefName()), () -> {
            // Modulo wraps past the last theme to 0, e.g. index 6 + 1 with seven themes gives 0.
            TornadoTrackerScreen.reflectivityTheme = (TornadoTrackerScreen.reflectivityTheme + 1) % ColorTable.REFLECTIVITY_THEMES.length;
            // Clearing first keeps the old buttons from stacking under the new ones.
            clearWidgets(); init();
        }));
        addRenderableWidget(new CleanButton(width / 2 - 125, 90, 250, 20, Component.literal("Velocity: " + getVelName()), () -> {
            TornadoTrackerScreen.velocityTheme = (TornadoTrackerScreen.velocityTheme + 1) % ColorTable.VELOCITY_THEME_NAMES.length;
            clearWidgets(); init();
        }));
        addRenderableWidget(new CleanButton(width / 2 - 125, height - 40, 250, 20, Component.literal("Back to Radar"), () -> Minecraft.getInstance().setScreen(parent)));
    }

    /**
     * No bounds check, so this relies on the stored index staying in range.
     */
    private String getRefName() { return ColorTable.REFLECTIVITY_THEMES[TornadoTrackerScreen.reflectivityTheme].name; }
    private String getVelName() { return ColorTable.VELOCITY_THEME_NAMES[TornadoTrackerScreen.velocityTheme]; }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float pt) {
        this.renderBackground(g, mouseX, mouseY, pt);
        g.drawCenteredString(this.font, "§eRadar Color Configuration", width / 2, 20, 0xFFFFFF);
        g.drawCenteredString(this.font, "Choose between Smooth Linear gradients or Classic Discrete steps.", width / 2, 40, 0xAAAAAA);
        // Drawn last so the buttons sit over the background and headings.
        super.render(g, mouseX, mouseY, pt);
    }
}
