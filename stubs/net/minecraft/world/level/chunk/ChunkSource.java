package net.minecraft.world.level.chunk;

// Stand-in for Minecraft 1.21.1, which can't be had here.
public interface ChunkSource {
    boolean hasChunk(int x, int z);
}
