package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

// Stand-in for Minecraft 1.21.1, which can't be had here.
public class CreativeModeTab {
    private final Component title;
    private final DisplayItemsGenerator displayItems;

    private CreativeModeTab(Builder builder) {
        title = builder.title;
        displayItems = builder.displayItems;
    }

    public static Builder builder() { return new Builder(); }

    public Component getDisplayName() { return title; }

    // What the creative inventory lists, in the order the tab gives it
    public List<ItemStack> getDisplayItems() {
        // Runs the generator again on each call; the game fills the list once when the tab's
        // contents are built and returns that list.
        List<ItemStack> items = new ArrayList<>();
        displayItems.accept(new ItemDisplayParameters(), item -> items.add(new ItemStack(item)));
        return items;
    }

    public record ItemDisplayParameters() {}

    public interface Output { void accept(Item item); }

    public interface DisplayItemsGenerator { void accept(ItemDisplayParameters parameters, Output output); }

    public static class Builder {
        private Component title;
        private DisplayItemsGenerator displayItems;

        public Builder title(Component title) { this.title = title; return this; }

        // The tab's icon is not shown here
        public Builder icon(Supplier<ItemStack> icon) { return this; }

        public Builder displayItems(DisplayItemsGenerator displayItems) { this.displayItems = displayItems; return this; }

        public CreativeModeTab build() { return new CreativeModeTab(this); }
    }
}
