package net.minecraft.world.item;

// Stand-in for Minecraft 1.21.1, which can't be had here.
public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null);
    private final Item item;

    public ItemStack(Item item) { this.item = item; }

    /**
     * Null for EMPTY, where Minecraft returns the air item.
     */
    public Item getItem() { return item; }
}
