package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

// Stand-in for Minecraft 1.21.1, which can't be had here: the client's world, player and open screen.
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public Level level;
    public Player player;
    public Screen screen;
    public final Font font = new Font();
    private final TextureManager textureManager = new TextureManager();

    public static Minecraft getInstance() { return INSTANCE; }

    public void setScreen(Screen screen) {
        this.screen = screen;
        // Always passes 854 by 480, where Minecraft passes the window's scaled GUI size.
        if (screen != null) screen.init(this, 854, 480);
    }

    public TextureManager getTextureManager() { return textureManager; }
}
