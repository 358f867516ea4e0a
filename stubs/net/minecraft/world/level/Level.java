package net.minecraft.world.level;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkSource;
import net.minecraft.world.level.levelgen.Heightmap;

// Stand-in for Minecraft 1.21.1, which can't be had here: a world of the blocks and block entities
// that are placed in it; a chunk is loaded once a block stands in it.
public class Level {
    private final boolean clientSide;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final Map<Long, Integer> columnTops = new HashMap<>();
    private final Set<Long> chunks = new HashSet<>();

    public Level(boolean clientSide) { this.clientSide = clientSide; }

    public boolean isClientSide() { return clientSide; }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // Ignores flags; Minecraft uses them for updates.
        blocks.put(pos, state);
        // Even air raises the column top; Minecraft's heightmap skips it.
        columnTops.merge(ChunkPos.asLong(pos.getX(), pos.getZ()), pos.getY(), Math::max);
        chunks.add(ChunkPos.asLong(pos.getX() >> 4, pos.getZ() >> 4));
        return true;
    }

    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }

    public void setBlockEntity(BlockEntity blockEntity) { blockEntities.put(blockEntity.getBlockPos(), blockEntity); }

    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    // The position above the column's highest block, or the bottom of the world for an empty column
    public BlockPos getHeightmapPos(Heightmap.Types type, BlockPos pos) {
        Integer top = columnTops.get(ChunkPos.asLong(pos.getX(), pos.getZ()));
        return new BlockPos(pos.getX(), top == null ? -64 : top + 1, pos.getZ());
    }

    public ChunkSource getChunkSource() { return (x, z) -> chunks.contains(ChunkPos.asLong(x, z)); }
}
