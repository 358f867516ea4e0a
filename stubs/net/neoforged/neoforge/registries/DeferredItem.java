package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

// Stand-in for NeoForge 21.1, which can't be had here.
public class DeferredItem<I extends Item> extends DeferredHolder<Item, I> {
    DeferredItem(ResourceLocation id, Supplier<? extends I> factory) { super(id, factory); }
}
