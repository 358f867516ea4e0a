/*
 * Checks the mod in a small client world: its registrations and metadata, the radar item's
 * linking, the tick-driven copy of the linked radar's maps and settings into TornadoTrackerEvent,
 * and the DOW block's wind readout in chat.
 */
package org.r.lwm;

import static org.junit.jupiter.api.Assertions.*;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import dev.protomanly.pmweather.config.ClientConfig;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.event.tick.LevelTickEvent;
import org.junit.jupiter.api.Test;

class LwmTest {
    /**
     * JUnit builds a new instance for each test, so this Game, whose constructor clears the static
     * radar and tracker state, gives every test a clean start.
     */
    private final Game game = new Game();

    @Test
    void registersTheBlockItemsAndTab() throws Exception {
        assertEquals("dow", Lwm.DOW_BLOCK.getId().path());
        assertInstanceOf(DowBlock.class, Lwm.DOW_BLOCK.get());
        assertSame(Lwm.DOW_BLOCK.get(), ((BlockItem) Lwm.DOW_BLOCK_ITEM.get()).getBlock());
        assertEquals("weather_radar", Lwm.WEATHER_RADAR.getId().path());
        assertEquals(1, Lwm.WEATHER_RADAR.get().getDefaultMaxStackSize());
        assertEquals("LWM Radar", Lwm.RADAR_TAB.get().getDisplayName().getString());
        assertEquals(List.of(Lwm.WEATHER_RADAR.get(), Lwm.DOW_BLOCK_ITEM.get()),
                Lwm.RADAR_TAB.get().getDisplayItems().stream().map(ItemStack::getItem).toList());
        // The mod metadata on the classpath must declare the same mod id as Lwm.MODID.
        try (InputStream toml = Lwm.class.getResourceAsStream("/META-INF/neoforge.mods.toml")) {
            assertTrue(new String(toml.readAllBytes()).contains("modId=\"" + Lwm.MODID + "\""));
        }
    }

    @Test
    void radarItemLinksOnlyARadarBlock() {
        // A plain BlockEntity at (3, 65, 3) is no radar and (4, 65, 4) has no block entity at all;
        // both must pass, leave the link unset and send no message.
        game.level.setBlockEntity(new BlockEntity(new BlockPos(3, 65, 3)));
        assertEquals(InteractionResult.PASS, game.use(new BlockPos(3, 65, 3)));
        assertEquals(InteractionResult.PASS, game.use(new BlockPos(4, 65, 4)));
        assertNull(TornadoTrackerEvent.LINKED_RADAR);
        assertTrue(game.player.messages.isEmpty());

        assertEquals(InteractionResult.SUCCESS, game.use(Game.RADAR));
        assertEquals(Game.RADAR, TornadoTrackerEvent.LINKED_RADAR);
        assertEquals("§aRadar linked at 0, 65, 0", game.player.messages.get(0).getString());
    }

    @Test
    void radarItemUsedInTheAirOpensTheTracker() {
        assertEquals("Weather Radar", game.open().getTitle().getString());
    }

    @Test
    void levelTicksPullTheLinkedRadarsDataEveryFifthTick() {
        game.put(1, 1, 0.5f, 3f);
        game.radar.hasRangeUpgrade = true;
        ClientConfig.radarResolution = 32;
        try {
            game.use(Game.RADAR);
            // Pulls happen on every fifth tick, so the loop allows up to five ticks and stops as
            // soon as the copy appears.
            for (int i = 0; i < 5 && TornadoTrackerEvent.REFLECTIVITY_MAP.isEmpty(); i++) tick();
            assertEquals(game.radar.reflectivityMap, TornadoTrackerEvent.REFLECTIVITY_MAP);
            assertEquals(game.radar.velocityMap, TornadoTrackerEvent.VELOCITY_MAP);
            assertEquals(32, TornadoTrackerEvent.RADAR_RESOLUTION);
            // With the range upgrade set, the sim size reads 8192 instead of the 2048 that Game
            // starts from.
            assertEquals(8192f, TornadoTrackerEvent.RADAR_SIM_SIZE);

            game.put(2, 2, 0.7f, 4f);
            // Four ticks after a pull leave the new cell out; the fifth brings the copy from one
            // cell to two.
            for (int i = 0; i < 4; i++) tick();
            assertEquals(1, TornadoTrackerEvent.REFLECTIVITY_MAP.size());
            tick();
            assertEquals(2, TornadoTrackerEvent.REFLECTIVITY_MAP.size());

            TornadoTrackerEvent.LINKED_RADAR = null;
            tick();
            assertTrue(TornadoTrackerEvent.REFLECTIVITY_MAP.isEmpty());
            assertTrue(TornadoTrackerEvent.VELOCITY_MAP.isEmpty());
        } finally {
            // radarResolution is static and shared with other tests, so it goes back to 64 even
            // when an assertion fails.
            ClientConfig.radarResolution = 64;
        }
    }

    @Test
    void aBlockEntityOfAnotherClassLeavesTheDataAsItWas() {
        game.put(1, 1, 0.5f, 3f);
        game.linkAndPull();
        // With a plain BlockEntity now at the linked position, ticks skip the pull, so the copy
        // keeps cell (1, 1) although the radar's own map was cleared.
        game.level.setBlockEntity(new BlockEntity(Game.RADAR));
        game.radar.reflectivityMap.clear();
        for (int i = 0; i < 5; i++) tick();
        assertEquals(Map.of(Game.cell(1, 1), 0.5f), TornadoTrackerEvent.REFLECTIVITY_MAP);
    }

    @Test
    void dowBlockTellsTheWindFromTheShearAcrossItsCell() {
        assertEquals(List.of("§a0 mph"), useDow(game.level, new BlockPos(320, 65, 160)));
        game.couplet(10, 5, 117f);
        game.put(-3, 0, 0.5f, 5f);
        game.linkAndPull();

        // At sim size 2048 and resolution 64 a cell spans 32 blocks, so (320, 160) is cell (10, 5)
        // with the 117 mph couplet, (-96, 0) is cell (-3, 0) with rain but no shear, and x 2048
        // lies past the data.
        assertEquals(List.of("§a117 mph"), useDow(game.level, new BlockPos(320, 65, 160)));
        assertEquals(List.of("§a0 mph"), useDow(game.level, new BlockPos(-96, 65, 0)));
        assertEquals(List.of("§a0 mph"), useDow(game.level, new BlockPos(2048, 65, 160)));
        // On a server-side level the block sends no message.
        assertEquals(List.of(), useDow(new Level(false), new BlockPos(320, 65, 160)));
    }

    private List<String> useDow(Level level, BlockPos pos) {
        game.player.messages.clear();
        level.setBlock(pos, Lwm.DOW_BLOCK.get().defaultBlockState(), 3);
        level.getBlockState(pos).useWithoutItem(level, game.player, new BlockHitResult(pos));
        return game.player.messages.stream().map(Component::getString).toList();
    }

    private static void tick() {
        Game.GAME_BUS.post(new LevelTickEvent.Post());
    }
}
