package net.minecraft.world.level.levelgen;

// Stand-in for Minecraft 1.21.1, which can't be had here.
public class Heightmap {
    public enum Types { MOTION_BLOCKING }
}
