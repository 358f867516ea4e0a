/*
 * An item with two uses: clicked on a block whose block entity class is named RadarBlockEntity, it
 * stores that position as the client's linked radar and confirms in chat; used in the air, it
 * opens the tornado tracker screen on the client.
 */
package org.r.lwm;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

// Links a PMWeather radar when used on it, and opens the tracker when used in the air
public class WeatherRadarItem extends Item {

    public WeatherRadarItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        BlockEntity be = level.getBlockEntity(pos);
        // The radar is recognised by simple class name rather than by type, so no reference to its
        // class is needed; any other block entity, or none, returns PASS and leaves the link as it
        // was.
        if (be == null || !be.getClass().getSimpleName().equals("RadarBlockEntity")) return InteractionResult.PASS;

        // Only the client writes the link and sends the message; the server side returns without
        // touching either.
        if (level.isClientSide()) {
            TornadoTrackerEvent.LINKED_RADAR = pos;
            context.getPlayer().displayClientMessage(Component.literal("§aRadar linked at " + pos.getX() + ", " + pos.getY() + ", " + pos.getZ()), false);
        }
        // sidedSuccess gives SUCCESS on the client and CONSUME on the server.
        return InteractionResult.sidedSuccess(level.isClientSide());
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        if (level.isClientSide()) TornadoTrackerScreen.open(player);
        return InteractionResultHolder.sidedSuccess(player.getItemInHand(hand), level.isClientSide());
    }
}
