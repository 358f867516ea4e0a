package net.minecraft.world.level;

// Stand-in for Minecraft 1.21.1, which can't be had here.
public class ChunkPos {
    public static long asLong(int x, int z) { return (x & 0xFFFFFFFFL) | (z & 0xFFFFFFFFL) << 32; }
}
