package net.minecraft.core;

// Stand-in for Minecraft 1.21.1, which can't be had here.
public record BlockPos(int x, int y, int z) {
    public int getX() { return x; }

    public int getY() { return y; }

    public int getZ() { return z; }

    public BlockPos below() { return new BlockPos(x, y - 1, z); }
}
