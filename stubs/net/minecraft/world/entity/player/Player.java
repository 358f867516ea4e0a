package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

// Stand-in for Minecraft 1.21.1, which can't be had here: a player standing still; it keeps the messages it is shown.
public class Player {
    public final List<Component> messages = new ArrayList<>();
    private final Level level;
    private final BlockPos position;
    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);

    public Player(Level level, BlockPos position) {
        this.level = level;
        this.position = position;
    }

    public Level level() { return level; }

    public BlockPos blockPosition() { return position; }

    public ItemStack getItemInHand(InteractionHand hand) { return hands.getOrDefault(hand, ItemStack.EMPTY); }

    public void setItemInHand(InteractionHand hand, ItemStack stack) { hands.put(hand, stack); }

    /**
     * Records every message and ignores overlay; the game's players show it in chat, or above the
     * hotbar when overlay is true.
     */
    public void displayClientMessage(Component message, boolean overlay) { messages.add(message); }
}
