/*
 * Exercises the tracker screen on a small test client: each test fills the radar's maps, links and
 * pulls them, opens the screen, then renders, clicks, drags, scrolls, ticks or presses keys and
 * reads back the recorded text, meshes and textures or the screen's static tracks, log and chunk
 * cache.
 */
package org.r.lwm;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.List;

import com.mojang.blaze3d.vertex.VertexFormat.Mode;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class TornadoTrackerScreenTest {
    private final Game game = new Game();

    @Test
    void drawsReflectivityOrSmoothedVelocityMaskedByReflectivity() {
        game.put(10, 5, 0.5f, 10f);
        game.put(11, 5, 0.5f, 20f);
        game.put(20, 20, 0.05f, 20f);
        game.linkAndPull();
        game.open();

        List<String> text = game.render().text;
        assertTrue(text.containsAll(List.of("§eREFLECTIVITY (dBZ)", "Light Rain        Severe        Hail/TVS", "● LIVE", "Scans: 0")));
        assertEquals(12, Game.drawn(Mode.QUADS).get(0).vertices().size());
        assertArrayEquals(new float[]{443, 248, 0, 255, 255, 0, 216}, firstCell(), 0.01f);
        assertEquals(1, Game.drawn(Mode.TRIANGLES).size());

        game.mc.screen.keyPressed(GLFW.GLFW_KEY_V, 0, 0);
        assertTrue(game.render().text.containsAll(List.of("§bVELOCITY (m/s)", "-25m/s (Toward)     0     +25m/s (Away)")));
        // The expected value blends the cell's 10 m/s with its neighbour's 20 m/s at weights 2.5
        // and 1, then scales by 25 m/s full range: 45 / 3.5 / 25 is about 0.514, an outbound red
        // in theme 0.
        float[] velocity = ColorTable.getVelocityColor(0, (10 * 2.5f + 20) / 3.5f / 25f);
        assertArrayEquals(new float[]{(int) (velocity[0] * 255), 0, 0, (int) (velocity[3] * 255)}, Arrays.copyOfRange(firstCell(), 3, 7), 0.01f);
        assertEquals(12, Game.drawn(Mode.QUADS).get(0).vertices().size());
    }

    @Test
    void showsNoSignalWithNoLinkedRadar() {
        game.open();
        assertTrue(game.render().text.contains("§cNO SIGNAL"));
        assertTrue(Game.drawn(Mode.QUADS).isEmpty());
    }

    @Test
    void detectsATornadoAndLogsItsTrack() {
        game.couplet(10, 5, 117f);
        game.couplet(10, -20, 117f);
        // Lowering the second couplet's reflectivity to 0.45 leaves only the first one logged as a
        // tornado.
        game.put(10, -20, 0.45f, 0f);
        game.linkAndPull();
        game.open();

        GuiGraphics g = game.render();
        assertEquals(1, TornadoTrackerScreen.TORNADO_LOG.size());
        // 117 mph falls in the EF2 band, 111 to 135 mph, that the threshold test below pins.
        String line = TornadoTrackerScreen.TORNADO_LOG.get(0).time + " - EF2 (117 mph)";
        assertTrue(g.text.containsAll(List.of("EF2", "§eTornado Log:", line)));
        assertEquals(1, Game.drawn(Mode.LINE_STRIP).size());

        // Clicks at y 55 and 80 hide the path and the log but keep the stored track; those at 105
        // and 130 empty the tracks and the log.
        game.click(20, 55);
        game.click(20, 80);
        List<String> hidden = game.render().text;
        assertFalse(hidden.contains("EF2") || hidden.contains("§eTornado Log:"));
        assertEquals(1, TornadoTrackerScreen.STORM_TRACKS.size());

        game.click(20, 105);
        game.click(20, 130);
        assertTrue(TornadoTrackerScreen.STORM_TRACKS.isEmpty());
        assertTrue(TornadoTrackerScreen.TORNADO_LOG.isEmpty());
    }

    @Test
    void logsTheEfRatingOfEachThreshold() {
        // Each speed sits half a mph either side of an EF threshold (86, 111, 136, 166, 200); the
        // log drops the fraction, so 85.5 is logged as 85.
        float[] mph = {85.5f, 86.5f, 110.5f, 111.5f, 135.5f, 136.5f, 165.5f, 166.5f, 199.5f, 200.5f};
        // Couplets sit 10 rows apart in column 0, from row -45 to 45, and each is logged as its
        // own tornado.
        for (int i = 0; i < mph.length; i++) game.couplet(0, i * 10 - 45, mph[i]);
        game.linkAndPull();
        game.open();
        game.render();

        assertEquals(List.of("EF0 85", "EF1 86", "EF1 110", "EF2 111", "EF2 135", "EF3 136", "EF3 165", "EF4 166", "EF4 199", "EF5 200"),
                TornadoTrackerScreen.TORNADO_LOG.stream().map(e -> "EF" + e.maxEF + " " + e.maxWindSpeed).toList());
    }

    @Test
    void matchesACellToATrackWithin70BlocksUntilTheTrackIdlesPast20Renders() {
        game.open();
        storm(10);
        game.render();
        // At 32 blocks a cell, column 10 to 11 stays within 70 blocks and adds a second point to
        // the same track, while 11 to 14, 96 blocks, logs a second tornado.
        storm(11);
        game.render();
        assertEquals(2, TornadoTrackerScreen.STORM_TRACKS.get(0).points.size());
        assertEquals(1, Game.drawn(Mode.DEBUG_LINES).size());
        storm(14);
        game.render();
        assertEquals(2, TornadoTrackerScreen.TORNADO_LOG.size());

        storm(null);
        // After 20 idle renders the couplet's return at 14 still matches its track and logs
        // nothing new; after 21 it counts as a new tornado.
        for (int i = 0; i < 20; i++) game.render();
        storm(14);
        game.render();
        assertEquals(2, TornadoTrackerScreen.TORNADO_LOG.size());
        assertEquals(1, TornadoTrackerScreen.STORM_TRACKS.get(1).points.size());
        storm(null);
        for (int i = 0; i < 21; i++) game.render();
        storm(14);
        game.render();
        assertEquals(3, TornadoTrackerScreen.TORNADO_LOG.size());
    }

    @Test
    void drawsTheTerrainOfLoadedChunksAtMost64ATick() {
        // One grass block per chunk column along z 0, for x from -512 to 512, makes 65 chunks, one
        // more than a tick caches, so the second tick adds the last.
        for (int cx = -32; cx <= 32; cx++) game.level.setBlock(new BlockPos(cx * 16, 64, 0), Blocks.GRASS_BLOCK.defaultBlockState(), 3);
        game.linkAndPull();
        TornadoTrackerScreen screen = game.open();
        screen.tick();
        assertEquals(64, TornadoTrackerScreen.CHUNK_CACHE.size());
        screen.tick();
        assertEquals(65, TornadoTrackerScreen.CHUNK_CACHE.size());
        // Each cached entry is a column colour: the grass value at a quarter per channel with full
        // alpha, and opaque black where there is no block.
        int grass = 0xFF000000 | (0x38 / 4) << 16 | (0xB2 / 4) << 8 | 0x7F / 4;
        assertEquals(grass, TornadoTrackerScreen.CHUNK_CACHE.get(0L)[0]);
        assertEquals(0xFF000000, TornadoTrackerScreen.CHUNK_CACHE.get(0L)[1]);

        GuiGraphics g = null;
        for (int i = 0; i < 3; i++) g = game.render();
        var pixels = game.mc.getTextureManager().getTexture(g.textures.get(0)).getPixels();
        assertEquals(grass, pixels.getPixelRGBA(128, 128));
        assertEquals(0xFF101010, pixels.getPixelRGBA(128, 0));

        game.click(20, 155);
        assertTrue(TornadoTrackerScreen.CHUNK_CACHE.isEmpty());
    }

    @Test
    void dragPansAndScrollZoomsWithinItsBounds() {
        game.put(10, 5, 0.5f, 0f);
        game.linkAndPull();
        game.open();
        game.mc.screen.mouseDragged(0, 0, 0, 10, 20);
        assertArrayEquals(new float[]{453, 268}, position(), 0.01f);
        game.mc.screen.mouseScrolled(0, 0, 0, 1);
        // Expected positions are the screen centre (427, 240) plus the vertex's offset times the
        // zoom: after the drag that offset is 520 by 560, so zoom starts at 0.05, reads 0.06 after
        // one notch and is held between 0.005 and 10.
        assertArrayEquals(new float[]{427 + 520 * 0.06f, 240 + 560 * 0.06f}, position(), 0.01f);
        for (int i = 0; i < 100; i++) game.mc.screen.mouseScrolled(0, 0, 0, 1);
        assertArrayEquals(new float[]{427 + 5200, 240 + 5600}, position(), 0.01f);
        for (int i = 0; i < 100; i++) game.mc.screen.mouseScrolled(0, 0, 0, -1);
        assertArrayEquals(new float[]{427 + 520 * 0.005f, 240 + 560 * 0.005f}, position(), 0.01f);
    }

    @Test
    void settingsCycleTheThemesAndReturnToTheRadar() {
        TornadoTrackerScreen tracker = game.open();
        // The button at y 30 opens the settings screen; there, (310, 65) steps the reflectivity
        // theme, (310, 95) the velocity theme, and (310, 445) returns to the same tracker
        // instance.
        game.click(20, 30);
        assertInstanceOf(RadarSettingsScreen.class, game.mc.screen);
        game.click(310, 65);
        assertTrue(game.render().text.contains("Reflectivity: High Contrast (Discrete)"));
        // Seven steps in all bring reflectivity back to Classic NEXRAD, so it has seven themes; a
        // third velocity step wraps to 0, so velocity has three.
        for (int i = 1; i < 7; i++) game.click(310, 65);
        for (int i = 0; i < 2; i++) game.click(310, 95);
        assertTrue(game.render().text.containsAll(List.of("Reflectivity: Classic NEXRAD (Discrete)", "Velocity: High-Def (Magenta / Cyan)")));
        game.click(310, 95);
        assertEquals(0, TornadoTrackerScreen.velocityTheme);
        game.click(310, 445);
        assertSame(tracker, game.mc.screen);
    }

    // Rain far from the storm, and a couplet in row 5 at column x, if any
    private void storm(Integer x) {
        game.radar.reflectivityMap.clear();
        game.radar.velocityMap.clear();
        game.put(40, 30, 0.9f, 0f);
        if (x != null) game.couplet(x, 5, 100f);
        game.linkAndPull();
    }

    private float[] position() {
        game.render();
        return Arrays.copyOfRange(firstCell(), 0, 2);
    }

    private static float[] firstCell() {
        return Game.drawn(Mode.QUADS).get(0).vertices().get(4);
    }
}
