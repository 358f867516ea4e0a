/*
 * Defines a block that, when right-clicked on the client, estimates wind speed at its position
 * from the velocity grid that TornadoTrackerEvent copies from the linked radar. It maps the
 * block's offset from the radar (or from itself when none is linked) to a grid cell, compares the
 * cells on either side along X, and prints the result in chat.
 */
package org.r.lwm;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class DowBlock extends Block {

    public DowBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        if (level.isClientSide()) {
            // Calculate localized wind speed sampled under the block
            float localWindspeedMph = 0;

            if (TornadoTrackerEvent.VELOCITY_MAP != null && !TornadoTrackerEvent.VELOCITY_MAP.isEmpty()) {
                BlockPos center = TornadoTrackerEvent.LINKED_RADAR != null ? TornadoTrackerEvent.LINKED_RADAR : pos;

                int res = TornadoTrackerEvent.RADAR_RESOLUTION;
                // Blocks per grid cell, e.g. 2048 / 64 = 32.
                float step = TornadoTrackerEvent.RADAR_SIM_SIZE / res;
                int grid = (res * 2) + 1;

                int dx = pos.getX() - center.getX();
                int dz = pos.getZ() - center.getZ();
                int gridX = Math.round(dx / step);
                int gridZ = Math.round(dz / step);

                if (gridX > -res && gridX < res && gridZ > -res && gridZ < res) {
                    // Row-major cell id with rows of 129 at resolution 64; the strict bounds keep
                    // gridX + res + 1 between 2 and 2 * res, so id - 1 and id + 1 stay in the same
                    // row.
                    long id = (gridX + res + 1) + (long)(gridZ + res + 1) * grid;

                    // Get adjacent cells from flow data to calculate differential speed (shear)
                    Float left = TornadoTrackerEvent.VELOCITY_MAP.get(id - 1);
                    Float right = TornadoTrackerEvent.VELOCITY_MAP.get(id + 1);

                    if (left != null && right != null) {
                        float shear = Math.abs(left - right); // Velocity difference between neighbouring cells

                        // Example: left 10, right -10 gives shear 20, then 10 * 2.23694 * 1.5 ≈
                        // 33.55, shown as 33 mph after the int cast.
                        localWindspeedMph = (shear / 2.0f) * 2.23694f * 1.5f; // M/s to MPH mapping
                    }
                }
            }

            player.displayClientMessage(Component.literal("§a" + (int)localWindspeedMph + " mph"), false);
        }
        // Returned on both sides; the server side does nothing else.
        return InteractionResult.SUCCESS;
    }
}
