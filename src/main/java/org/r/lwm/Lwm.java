/*
 * Registers the mod's content: the dow block with black concrete's properties, its block item, a
 * weather radar item limited to one per stack, and a creative tab listing both items. Entries sit
 * in deferred registers whose suppliers run only when the registries are filled, which is why the
 * item and tab suppliers can call get() on other entries. The constructor must attach each
 * register to the mod event bus, or none of these entries would be created.
 */
package org.r.lwm;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

// The value here should match an entry in the META-INF/neoforge.mods.toml file
@Mod(Lwm.MODID)
public class Lwm {
    public static final String MODID = "lwm";
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(MODID);
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MODID);
    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, MODID);

    public static final DeferredBlock<Block> DOW_BLOCK = BLOCKS.register("dow",
            () -> new DowBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.BLACK_CONCRETE)));

    public static final DeferredItem<WeatherRadarItem> WEATHER_RADAR = ITEMS.register("weather_radar",
            () -> new WeatherRadarItem(new Item.Properties().stacksTo(1)));
    /**
     * Shares the id "dow" with the block; it goes into the item registry, so the two ids don't
     * clash.
     */
    public static final DeferredItem<BlockItem> DOW_BLOCK_ITEM = ITEMS.register("dow",
            () -> new BlockItem(DOW_BLOCK.get(), new Item.Properties()));

    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> RADAR_TAB = CREATIVE_TABS.register("radar_tab",
            () -> CreativeModeTab.builder()
                    .title(Component.literal("LWM Radar"))
                    .icon(() -> new ItemStack(DOW_BLOCK_ITEM.get()))
                    .displayItems((params, output) -> {
                        // The order of these calls sets the order of the two items in the tab.
                        output.accept(WEATHER_RADAR.get());
                        output.accept(DOW_BLOCK_ITEM.get());
                    }).build());

    public Lwm(IEventBus modEventBus) {
        BLOCKS.register(modEventBus);
        ITEMS.register(modEventBus);
        CREATIVE_TABS.register(modEventBus);
    }
}
