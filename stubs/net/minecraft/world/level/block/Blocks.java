package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.MapColor;

// Stand-in for Minecraft 1.21.1, which can't be had here: a few of the game's blocks.
public class Blocks {
    public static final Block AIR = new Block(Properties.of());
    public static final Block GRASS_BLOCK = new Block(Properties.of().mapColor(MapColor.GRASS));
    public static final Block WATER = new Block(Properties.of().mapColor(MapColor.WATER));
    public static final Block BLACK_CONCRETE = new Block(Properties.of().mapColor(MapColor.COLOR_BLACK));
}
