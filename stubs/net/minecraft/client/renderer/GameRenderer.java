package net.minecraft.client.renderer;

// Stand-in for Minecraft 1.21.1, which can't be had here.
public class GameRenderer {
    private static final ShaderInstance POSITION_COLOR = new ShaderInstance();

    public static ShaderInstance getPositionColorShader() { return POSITION_COLOR; }
}
