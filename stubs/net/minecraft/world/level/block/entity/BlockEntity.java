package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;

// Stand-in for Minecraft 1.21.1, which can't be had here.
public class BlockEntity {
    private final BlockPos pos;

    public BlockEntity(BlockPos pos) { this.pos = pos; }

    public BlockPos getBlockPos() { return pos; }
}
