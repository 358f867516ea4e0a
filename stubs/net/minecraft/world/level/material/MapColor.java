package net.minecraft.world.level.material;

// Stand-in for Minecraft 1.21.1, which can't be had here: the map colours of the blocks in Blocks.
public class MapColor {
    public static final MapColor NONE = new MapColor(0);
    public static final MapColor GRASS = new MapColor(0x7FB238);
    public static final MapColor WATER = new MapColor(0x4040FF);
    public static final MapColor COLOR_BLACK = new MapColor(0x191919);

    public final int col;

    private MapColor(int col) { this.col = col; }
}
