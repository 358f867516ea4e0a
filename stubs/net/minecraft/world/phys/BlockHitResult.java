package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

// Stand-in for Minecraft 1.21.1, which can't be had here: only the block that was hit.
public class BlockHitResult {
    private final BlockPos blockPos;

    public BlockHitResult(BlockPos blockPos) { this.blockPos = blockPos; }

    public BlockPos getBlockPos() { return blockPos; }
}
