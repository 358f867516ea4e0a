package org.r.lwm;

import java.util.List;

import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.MeshData;
import com.mojang.blaze3d.vertex.VertexFormat;
import dev.protomanly.pmweather.block.entity.RadarBlockEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.tick.LevelTickEvent;
import org.r.lwm.example.Example;

// The game's part for the tests: the mod loaded once as the game loads it, and for each test a new
// client world with a PMWeather radar at RADAR and a player, and no radar linked yet
final class Game {
    /**
     * Static, so the mod loads once for the whole run, not once per Game.
     */
    static final IEventBus GAME_BUS = Example.load();
    static final BlockPos RADAR = new BlockPos(0, 65, 0);

    final Minecraft mc = Minecraft.getInstance();
    final Level level = new Level(true);
    final Player player = new Player(level, new BlockPos(5, 65, 5));
    final RadarBlockEntity radar = new RadarBlockEntity(RADAR);

    /**
     * The tracker keeps its state in statics that outlive a test. Each is reset here so one test's
     * link, data, tracks or themes never reach the next.
     */
    Game() {
        TornadoTrackerEvent.LINKED_RADAR = null;
        TornadoTrackerEvent.REFLECTIVITY_MAP.clear();
        TornadoTrackerEvent.VELOCITY_MAP.clear();
        // The grid size and extent a pull overwrites go back to their starting values.
        TornadoTrackerEvent.RADAR_RESOLUTION = 64;
        TornadoTrackerEvent.RADAR_SIM_SIZE = 2048f;
        TornadoTrackerScreen.STORM_TRACKS.clear();
        TornadoTrackerScreen.TORNADO_LOG.clear();
        TornadoTrackerScreen.CHUNK_CACHE.clear();
        TornadoTrackerScreen.reflectivityTheme = TornadoTrackerScreen.velocityTheme = 0;
        TornadoTrackerScreen.showPath = TornadoTrackerScreen.showLog = true;
        mc.level = level;
        mc.player = player;
        mc.screen = null;
        level.setBlockEntity(radar);
    }

    // The id of cell (x, z) on the radar's grid at resolution 64
    static long cell(int x, int z) {
        // x and z shift by 65 into rows 129 wide: cell(1, 1) = 66 + 66 * 129 = 8580.
        return (x + 65) + (long) (z + 65) * 129;
    }

    void put(int x, int z, float reflectivity, float velocity) {
        radar.reflectivityMap.put(cell(x, z), reflectivity);
        radar.velocityMap.put(cell(x, z), velocity);
    }

    // A rotating couplet across cell (x, z) whose shear gives the wind speed mph
    void couplet(int x, int z, float mph) {
        // 2.23694 is mph per m/s. 117 mph gives v of about 34.87, +v on the left cell and -v on
        // the right.
        float v = mph / (2.23694f * 1.5f);
        // Only the centre cell gets reflectivity; its neighbours carry velocity alone.
        put(x, z, 0.9f, 0f);
        radar.velocityMap.put(cell(x - 1, z), v);
        radar.velocityMap.put(cell(x + 1, z), -v);
    }

    InteractionResult use(BlockPos pos) {
        return Lwm.WEATHER_RADAR.get().useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, new BlockHitResult(pos)));
    }

    // Links the radar and ticks the level until its data has been pulled
    void linkAndPull() {
        use(RADAR);
        // Pulls happen every fifth tick, so five ticks give at least one pull wherever the count
        // stands.
        for (int i = 0; i < 5; i++) GAME_BUS.post(new LevelTickEvent.Post());
    }

    TornadoTrackerScreen open() {
        Lwm.WEATHER_RADAR.get().use(level, player, InteractionHand.MAIN_HAND);
        // The cast holds only because the level is client-side, where use opens the tracker.
        return (TornadoTrackerScreen) mc.screen;
    }

    void click(int x, int y) {
        mc.screen.mouseClicked(x, y, 0);
    }

    GuiGraphics render() {
        // DRAWN is static and drawing never empties it, so it is cleared to hold just this
        // render's meshes.
        BufferUploader.DRAWN.clear();
        GuiGraphics g = new GuiGraphics();
        mc.screen.render(g, 0, 0, 0);
        return g;
    }

    static List<MeshData> drawn(VertexFormat.Mode mode) {
        return BufferUploader.DRAWN.stream().filter(m -> m.mode() == mode).toList();
    }
}
