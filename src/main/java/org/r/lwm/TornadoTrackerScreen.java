/*
 * A client screen that shows a weather radar around a linked radar block. Each tick it bakes up to
 * 64 newly loaded chunks into a static terrain colour cache, and every third frame that cache is
 * resampled into a 256×256 texture under the current pan and zoom. Each frame then reads the
 * reflectivity and velocity maps held by TornadoTrackerEvent and draws one coloured quad per grid
 * cell. From strong wind shear between left and right cells it builds storm cells, links them into
 * persistent tracks and appends a log entry for each new track. Tracks, the log, the chunk cache
 * and theme and toggle settings are static, so they outlive the screen.
 */
package org.r.lwm;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.Heightmap;

import org.joml.Matrix4f;
import org.lwjgl.glfw.GLFW;

public class TornadoTrackerScreen extends Screen {
    // --- Static Data ---
    public static final Map<Long, int[]> CHUNK_CACHE = new HashMap<>();
    /**
     * Tracks and their shared log entries keep accumulating across screen openings until the Clear
     * Paths and Clear Logs buttons empty them.
     */
    public static final List<StormTrack> STORM_TRACKS = new ArrayList<>();
    public static final List<TornadoLogEntry> TORNADO_LOG = new ArrayList<>();
    public static int reflectivityTheme = 0;
    public static int velocityTheme = 0;
    public static boolean showPath = true;
    public static boolean showLog = true;

    // --- Instance State ---
    private double panX = 0, panY = 0, zoom = 0.05;
    private boolean isVelocityMode = false;
    /**
     * The texture's 256×256 size must match the loops in updateMapTexture and the blit size in
     * render.
     */
    private DynamicTexture mapTex;
    private ResourceLocation mapRes;
    /**
     * Counts render calls so the CPU-side resample and upload run only on every third frame.
     */
    private int mapUpdateTimer = 0;
    private int scansCompleted = 0;
    /**
     * Sweep progress from the previous frame; a drop below it marks a wrap to a new 3-second
     * rotation.
     */
    private float lastSweepProgress = 0;

    private final List<float[]> tvsPoints = new ArrayList<>();
    private boolean tornadoDetected = false;
    private float maxCurrentWindspeedMph = 0;
    private boolean wasTornadoDetectedLastTick = false;
    private TornadoLogEntry currentActiveTornado = null;

    public static class TrackPoint {
        public final float x, z;
        public final int efRating;
        public final int windSpeed;

        public TrackPoint(float x, float z, int efRating, int windSpeed) {
            this.x = x;
            this.z = z;
            this.efRating = efRating;
            this.windSpeed = windSpeed;
        }
    }

    public static class TornadoLogEntry {
        public String time;
        public int maxEF;
        public int maxWindSpeed;

        public TornadoLogEntry(String time, int maxEF, int maxWindSpeed) {
            this.time = time;
            this.maxEF = maxEF;
            this.maxWindSpeed = maxWindSpeed;
        }
    }

    public TornadoTrackerScreen() {
        super(Component.literal("Weather Radar"));
        mapTex = new DynamicTexture(256, 256, false);
        // Each new screen registers its own dynamic texture under the same path, replacing the
        // earlier registration.
        mapRes = Minecraft.getInstance().getTextureManager().register("radar_map", mapTex);
    }

    public static void open(Player player) {
        Minecraft.getInstance().setScreen(new TornadoTrackerScreen());
    }

    @Override
    protected void init() {
        super.init();
        this.addRenderableWidget(new CleanButton(10, 25, 120, 20, Component.literal("Settings"),
                () -> Minecraft.getInstance().setScreen(new RadarSettingsScreen(this))));

        // The toggle buttons clear and rebuild every widget so the ON/OFF label is rebuilt from
        // the new static value.
        this.addRenderableWidget(new CleanButton(10, 50, 120, 20, Component.literal("Path: " + (showPath ? "ON" : "OFF")), () -> {
            showPath = !showPath;
            this.clearWidgets();
            this.init();
        }));

        this.addRenderableWidget(new CleanButton(10, 75, 120, 20, Component.literal("Log: " + (showLog ? "ON" : "OFF")), () -> {
            showLog = !showLog;
            this.clearWidgets();
            this.init();
        }));

        this.addRenderableWidget(new CleanButton(10, 100, 120, 20, Component.literal("Clear Paths"), () -> STORM_TRACKS.clear()));
        this.addRenderableWidget(new CleanButton(10, 125, 120, 20, Component.literal("Clear Logs"), () -> TORNADO_LOG.clear()));
        // Emptying the cache makes tick() rebuild terrain colours again, at most 64 chunks per
        // tick.
        this.addRenderableWidget(new CleanButton(10, 150, 120, 20, Component.literal("Refresh Terrain"), () -> {
            CHUNK_CACHE.clear();
            scansCompleted = 0;
        }));
    }

    @Override
    public void tick() {
        super.tick();
        var mc = Minecraft.getInstance();
        if (mc.level == null) return;
        // Falls back to the player's position when no radar is linked, so the cache still fills
        // even though render shows only "NO SIGNAL".
        BlockPos center = (TornadoTrackerEvent.LINKED_RADAR != null) ? TornadoTrackerEvent.LINKED_RADAR : mc.player.blockPosition();
        // Shifting right by 4 turns a block coordinate into a chunk coordinate; for example block
        // (100, -40) lies in chunk (6, -3).
        int rCX = center.getX() >> 4, rCZ = center.getZ() >> 4;
        int loaded = 0;
        // Scans a 65×65 chunk square around the centre, skipping chunks already cached or not
        // loaded client-side.
        for (int cx = rCX - 32; cx <= rCX + 32; cx++) {
            for (int cz = rCZ - 32; cz <= rCZ + 32; cz++) {
                // Caps work at 64 newly baked chunks per tick; the remaining chunks are picked up
                // on later ticks.
                if (loaded >= 64) return;
                long key = ChunkPos.asLong(cx, cz);
                if (!CHUNK_CACHE.containsKey(key) && mc.level.getChunkSource().hasChunk(cx, cz)) {
                    int[] colors = new int[256];
                    for (int i = 0; i < 256; i++) {
                        int bx = (cx << 4) + (i % 16);
                        int bz = (cz << 4) + (i / 16);
                        BlockPos pos = new BlockPos(bx, 0, bz);
                        // The MOTION_BLOCKING heightmap gives the first free position above the
                        // surface, so below() is the top surface block whose map colour is taken.
                        BlockPos top = mc.level.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING, pos);
                        int col = mc.level.getBlockState(top.below()).getMapColor(mc.level, top.below()).col;
                        // Each channel is scaled to a quarter so the radar colours stay readable
                        // over dim terrain; a channel of 200 becomes 50.
                        int r = (int) (((col >> 16) & 0xFF) * 0.25f);
                        int g = (int) (((col >> 8) & 0xFF) * 0.25f);
                        int b = (int) ((col & 0xFF) * 0.25f);
                        // Packs red into the low byte and blue into bits 16–23, swapping the
                        // 0xRRGGBB order of the map colour it reads, with alpha forced to full.
                        colors[i] = 0xFF000000 | (b << 16) | (g << 8) | r;
                    }
                    CHUNK_CACHE.put(key, colors);
                    loaded++;
                }
            }
        }
    }

    /**
     * For each texture pixel it finds the world block shown there and copies that block's cached
     * colour; chunks not yet cached show the same dark grey as the screen background.
     */
    private void updateMapTexture(double viewX, double viewZ) {
        NativeImage pixels = mapTex.getPixels();
        if (pixels == null) return;
        for (int x = 0; x < 256; x++) {
            for (int z = 0; z < 256; z++) {
                // Inverts render's pose transform: pixel offset from the centre divided by zoom,
                // minus pan, plus the radar position. At zoom 0.05 one pixel spans 20 blocks, so
                // pixel x=138 lies 200 blocks east of the radar before pan.
                int wx = (int) (viewX + (x - 128) / zoom - panX);
                int wz = (int) (viewZ + (z - 128) / zoom - panY);
                int[] c = CHUNK_CACHE.get(ChunkPos.asLong(wx >> 4, wz >> 4));
                // The & 15 masks give the block's local position inside its chunk, including
                // negative coordinates, matching the x + z * 16 layout written by tick().
                pixels.setPixelRGBA(x, z, c != null ? c[(wx & 15) + (wz & 15) * 16] : 0xFF101010);
            }
        }
        // Pushes the edited pixels to the GPU; until this runs the blit shows the previous frame's
        // image.
        mapTex.upload();
    }

    @Override
    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float pt) {}

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float pt) {
        int cx = width / 2, cy = height / 2;
        int size = 256, x0 = cx - size / 2, y0 = cy - size / 2;
        g.fill(0, 0, width, height, 0xFF101010);

        long systemTime = Util.getMillis();
        float animTime = (systemTime % 1000) / 1000.0f;
        // pulse follows |sin(π·t)| over a one-second cycle, so it is 0 at each whole second and 1
        // half a second later; it drives the blinking labels and the storm markers.
        float pulse = (float) Math.abs(Math.sin(animTime * Math.PI));
        float sweepProgress = (systemTime % 3000L) / 3000.0F;

        if (TornadoTrackerEvent.LINKED_RADAR == null) {
            // Maps pulse 0..1 to alpha 155..255 so the text blinks without fully disappearing.
            int alpha = (int) (155 + pulse * 100);
            g.drawCenteredString(font, "§cNO SIGNAL", cx, cy, (alpha << 24) | 0xFF0000);
            super.render(g, mouseX, mouseY, pt);
            return;
        }

        if (sweepProgress < lastSweepProgress) scansCompleted++;
        lastSweepProgress = sweepProgress;

        double viewX = TornadoTrackerEvent.LINKED_RADAR.getX();
        double viewZ = TornadoTrackerEvent.LINKED_RADAR.getZ();

        if (++mapUpdateTimer > 2) {
            updateMapTexture(viewX, viewZ);
            mapUpdateTimer = 0;
        }
        g.blit(mapRes, x0, y0, 0, 0, size, size);

        // From here, drawing coordinates are block offsets from the radar: screen = centre +
        // (offset + pan) * zoom. The EF labels after popPose repeat this formula by hand.
        g.pose().pushPose();
        g.pose().translate(cx, cy, 0);
        g.pose().scale((float) zoom, (float) zoom, 1);
        g.pose().translate(panX, panY, 0);

        RenderSystem.enableBlend();
        RenderSystem.setShader(GameRenderer::getPositionColorShader);

        Map<Long, Float> velMap = TornadoTrackerEvent.VELOCITY_MAP;
        Map<Long, Float> refMap = TornadoTrackerEvent.REFLECTIVITY_MAP;
        // An absent or empty reflectivity map skips all radar drawing and the storm tracking
        // below, so track idle counters do not advance on such frames.
        boolean canDrawRadar = refMap != null && !refMap.isEmpty();

        if (canDrawRadar) {
            List<StormCell> activeCells = new ArrayList<>();
            Tesselator tess = Tesselator.getInstance();
            BufferBuilder buffer = tess.begin(VertexFormat.Mode.QUADS, DefaultVertexFormat.POSITION_COLOR);
            Matrix4f matrix = g.pose().last().pose();
            // Invisible placeholder quad so the buffer is never empty when built
            buffer.addVertex(matrix, 0, 0, 0).setColor(0, 0, 0, 0);
            buffer.addVertex(matrix, 0, 0, 0).setColor(0, 0, 0, 0);
            buffer.addVertex(matrix, 0, 0, 0).setColor(0, 0, 0, 0);
            buffer.addVertex(matrix, 0, 0, 0).setColor(0, 0, 0, 0);

            final int res = TornadoTrackerEvent.RADAR_RESOLUTION;
            float step = TornadoTrackerEvent.RADAR_SIM_SIZE / res;
            // Cells use ids col + row * grid with col and row in 1..grid. For example, with res 2,
            // grid is 5, and x=0,z=0 gives id 3 + 3*5 = 18, with its left neighbour at 17.
            int grid = res * 2 + 1;

            for (int x = -res; x <= res; x++) {
                for (int z = -res; z <= res; z++) {
                    long id = (x + res + 1) + (long) (z + res + 1) * grid;
                    Float ref = refMap.get(id);
                    if (ref == null) continue;
                    Float vel = (velMap != null) ? velMap.get(id) : null;

                    // Limiting x to the inner columns keeps id ± 1 inside the same row; at the
                    // edge column, id - 1 would land on the far end of the previous row.
                    if (vel != null && x > -res && x < res) {
                        Float left = velMap.get(id - 1L);
                        Float right = velMap.get(id + 1L);
                        if (left != null && right != null) {
                            float shear = Math.abs(left - right);
                            // Half the difference between the left and right velocities is scaled
                            // by fixed factors. For example, a shear of 40 gives 20 * 2.23694 *
                            // 1.5 ≈ 67.1, just above the 65 threshold.
                            float windSpeedMph = (shear / 2.0f) * 2.23694f * 1.5f;
                            if (windSpeedMph > 65.0f && ref > 0.45f) {
                                float px = x * step, pz = z * step;
                                StormCell closest = null;
                                float minDist = Float.MAX_VALUE;
                                // Joins the nearest existing cell whose current bounding-box
                                // centre is under 50 units away. Because that centre moves as
                                // points are added, the grouping depends on scan order.
                                for (StormCell cell : activeCells) {
                                    float dist = getDistance(cell.getCenterX(), cell.getCenterZ(), px, pz);
                                    if (dist < 50.0f && dist < minDist) {
                                        minDist = dist;
                                        closest = cell;
                                    }
                                }
                                if (closest != null) closest.add(px, pz, windSpeedMph);
                                else {
                                    StormCell newCell = new StormCell();
                                    newCell.add(px, pz, windSpeedMph);
                                    activeCells.add(newCell);
                                }
                            }
                        }
                    }

                    Float val = isVelocityMode ? vel : ref;
                    if (val == null) continue;

                    float[] colorData;
                    if (isVelocityMode) {
                        // Weighted 3×3 average of neighbouring velocities, counting only cells
                        // with reflectivity above 0.05, and weighting the centre 2.5. For example,
                        // a centre of 10 with one neighbour of 20 gives (25 + 20) / 3.5 ≈ 12.9.
                        float sum = 0, wSum = 0;
                        for (int dx = -1; dx <= 1; dx++) {
                            for (int dz = -1; dz <= 1; dz++) {
                                long nid = (x + dx + res + 1) + (long) (z + dz + res + 1) * grid;
                                Float nv = velMap.get(nid);
                                Float nr = refMap.get(nid);
                                if (nv != null && nr != null && nr > 0.05f) {
                                    float w = (dx == 0 && dz == 0) ? 2.5f : 1.0f;
                                    sum += nv * w;
                                    wSum += w;
                                }
                            }
                        }
                        if (wSum > 0) val = sum / wSum;
                        // Velocities are divided by 25 and clamped to −1..1, so anything beyond
                        // ±25 uses the end colours of the scale.
                        float norm = Math.max(-1.0f, Math.min(1.0f, val / 25.0f));
                        colorData = ColorTable.getVelocityColor(velocityTheme, norm);
                    } else {
                        // Reflectivity is scaled by 75; a value of 0.6 gives 45.
                        float dbz = val * 75.0f;
                        colorData = ColorTable.getReflectivityColor(reflectivityTheme, dbz);
                    }

                    if (colorData != null) {
                        float r = colorData[0], gCol = colorData[1], b = colorData[2];
                        float a = (colorData.length > 3) ? colorData[3] : 0.85f;
                        if (isVelocityMode) {
                            // Fades velocity colours out where reflectivity is weak: a
                            // reflectivity of 0.1 gives a mask of 0.5, and at 0.055 the alpha
                            // falls to about 0.04, so the cell is skipped.
                            float mask = Math.max(0, Math.min(1, (ref - 0.05f) * 10.0f));
                            a *= mask;
                            if (a < 0.05f) continue;
                        }
                        float sx = x * step, sz = z * step;
                        buffer.addVertex(matrix, sx, sz, 0).setColor(r, gCol, b, a);
                        buffer.addVertex(matrix, sx, sz + step, 0).setColor(r, gCol, b, a);
                        buffer.addVertex(matrix, sx + step, sz + step, 0).setColor(r, gCol, b, a);
                        buffer.addVertex(matrix, sx + step, sz, 0).setColor(r, gCol, b, a);
                    }
                }
            }
            BufferUploader.drawWithShader(buffer.buildOrThrow());

            float angleRad = sweepProgress * (float) Math.PI * 2.0F;
            // The radius is twice the grid's half-width, so the wedge reaches past the grid
            // corners.
            float sweepRadius = res * step * 2.0F;
            float endX1 = (float) Math.cos(angleRad) * sweepRadius;
            float endZ1 = (float) Math.sin(angleRad) * sweepRadius;
            // The second edge trails the first by 0.2 radians, giving a thin wedge that is
            // brightest at the centre and fades toward its rim.
            float endX2 = (float) Math.cos(angleRad - 0.2F) * sweepRadius;
            float endZ2 = (float) Math.sin(angleRad - 0.2F) * sweepRadius;
            BufferBuilder sweep = tess.begin(VertexFormat.Mode.TRIANGLES, DefaultVertexFormat.POSITION_COLOR);
            float sweepR = 0.0F;
            float sweepG = isVelocityMode ? 0.8F : 1.0F;
            float sweepB = isVelocityMode ? 1.0F : 0.0F;
            sweep.addVertex(matrix, 0.0F, 0.0F, 0.0F).setColor(sweepR, sweepG, sweepB, 0.2F);
            sweep.addVertex(matrix, endX1, endZ1, 0.0F).setColor(sweepR, sweepG, sweepB, 0.0F);
            sweep.addVertex(matrix, endX2, endZ2, 0.0F).setColor(sweepR, sweepG, sweepB, 0.0F);
            BufferUploader.drawWithShader(sweep.buildOrThrow());

            // Resetting the flag lets the loop below mark only tracks that matched a cell this
            // frame; every other track has its idle count raised afterwards.
            for (StormTrack track : STORM_TRACKS) { track.isActiveThisTick = false; }

            for (StormCell cell : activeCells) {
                // The box colour moves from yellow toward red as pulse rises. The 20-unit padding
                // keeps the outline clear of the markers.
                float boxR = 1.0F, boxG = 1.0F - pulse, boxA = 0.5F + (0.5F * pulse), pad = 20;
                // Five vertices in a line strip, the last repeating the first, close the
                // rectangle.
                BufferBuilder poly = tess.begin(VertexFormat.Mode.LINE_STRIP, DefaultVertexFormat.POSITION_COLOR);
                poly.addVertex(matrix, cell.minX - pad, cell.minZ - pad, 0).setColor(boxR, boxG, 0.0F, boxA);
                poly.addVertex(matrix, cell.maxX + pad, cell.minZ - pad, 0).setColor(boxR, boxG, 0.0F, boxA);
                poly.addVertex(matrix, cell.maxX + pad, cell.maxZ + pad, 0).setColor(boxR, boxG, 0.0F, boxA);
                poly.addVertex(matrix, cell.minX - pad, cell.maxZ + pad, 0).setColor(boxR, boxG, 0.0F, boxA);
                poly.addVertex(matrix, cell.minX - pad, cell.minZ - pad, 0).setColor(boxR, boxG, 0.0F, boxA);
                BufferUploader.drawWithShader(poly.buildOrThrow());

                BufferBuilder icon = tess.begin(VertexFormat.Mode.TRIANGLES, DefaultVertexFormat.POSITION_COLOR);
                float baseScale = 5.0F;
                float pulseScale = baseScale + (2.0F * pulse);
                // Dividing by zoom cancels the pose scale, so each triangle keeps a size of about
                // 5–7 screen pixels at any zoom.
                float s = pulseScale / (float) zoom;
                for (float[] p : cell.points) {
                    icon.addVertex(matrix, p[0], p[1] - s, 0.0F).setColor(1, 0, 0, 1);
                    icon.addVertex(matrix, p[0] - s, p[1] + s, 0.0F).setColor(1, 0, 0, 1);
                    icon.addVertex(matrix, p[0] + s, p[1] + s, 0.0F).setColor(1, 0, 0, 1);
                }
                BufferUploader.drawWithShader(icon.buildOrThrow());

                boolean matched = false;
                // Takes the first track in list order, not the nearest, whose last point is within
                // 70 units. Tracks idle for more than 20 frames are skipped, so a storm
                // reappearing later starts a new track.
                for (StormTrack track : STORM_TRACKS) {
                    if(track.idleTicks > 20) continue;
                    TrackPoint lastP = track.points.get(track.points.size()-1);
                    if(getDistance(lastP.x, lastP.z, cell.getCenterX(), cell.getCenterZ()) < 70.0f) {
                        matched = true;
                        track.idleTicks = 0;
                        track.isActiveThisTick = true;
                        int ef = getEFRating(cell.maxWindSpeed);
                        // The track's log entry is the same object stored in TORNADO_LOG, so
                        // raising its maximum here also updates the log display.
                        if(ef > track.logEntry.maxEF) track.logEntry.maxEF = ef;
                        if(cell.maxWindSpeed > track.logEntry.maxWindSpeed) track.logEntry.maxWindSpeed = (int)cell.maxWindSpeed;
                        // A point is recorded only once the cell has moved more than 10 units, so
                        // the path is not filled with near-duplicate points from a cell that is
                        // standing still.
                        if (getDistance(lastP.x, lastP.z, cell.getCenterX(), cell.getCenterZ()) > 10.0f) {
                            track.points.add(new TrackPoint(cell.getCenterX(), cell.getCenterZ(), ef, (int)cell.maxWindSpeed));
                        }
                        break;
                    }
                }
                if(!matched) {
                    StormTrack newTrack = new StormTrack();
                    int ef = getEFRating(cell.maxWindSpeed);
                    newTrack.points.add(new TrackPoint(cell.getCenterX(), cell.getCenterZ(), ef, (int)cell.maxWindSpeed));
                    // The log time comes from the local wall clock, not from game time.
                    String timeString = LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss"));
                    newTrack.logEntry = new TornadoLogEntry(timeString, ef, (int)cell.maxWindSpeed);
                    newTrack.isActiveThisTick = true;
                    STORM_TRACKS.add(newTrack);
                    TORNADO_LOG.add(newTrack.logEntry);
                }
            }

            // Idle counts go up once per render frame with radar data, not per game tick, so the
            // 20-frame limit depends on frame rate.
            for (StormTrack track : STORM_TRACKS) { if(!track.isActiveThisTick) track.idleTicks++; }

            if(showPath && !STORM_TRACKS.isEmpty()) {
                RenderSystem.setShader(GameRenderer::getPositionColorShader);
                for (StormTrack track : STORM_TRACKS) {
                    if (track.points.size() > 1) {
                        // DEBUG_LINES takes vertices in pairs, so each segment adds both ends,
                        // colouring each by the EF rating at that point.
                        BufferBuilder pathLine = tess.begin(VertexFormat.Mode.DEBUG_LINES, DefaultVertexFormat.POSITION_COLOR);
                        for (int i = 0; i < track.points.size() - 1; i++) {
                            TrackPoint p1 = track.points.get(i), p2 = track.points.get(i + 1);
                            float[] c1 = getEFColor(p1.efRating), c2 = getEFColor(p2.efRating);
                            pathLine.addVertex(matrix, p1.x, p1.z, 0.0F).setColor(c1[0], c1[1], c1[2], 0.8F);
                            pathLine.addVertex(matrix, p2.x, p2.z, 0.0F).setColor(c2[0], c2[1], c2[2], 0.8F);
                        }
                        BufferUploader.drawWithShader(pathLine.buildOrThrow());
                    }
                }
            }
        }
        g.pose().popPose();

        if(canDrawRadar && showPath && !STORM_TRACKS.isEmpty()) {
            for(StormTrack track : STORM_TRACKS) {
                for (TrackPoint tp : track.points) {
                    // The same transform as the pushed pose, applied by hand, because text is
                    // drawn after popPose in plain screen pixels.
                    int drawX = (int) (cx + (tp.x + panX) * zoom);
                    int drawY = (int) (cy + (tp.z + panY) * zoom);
                    g.drawString(font, "EF" + tp.efRating, drawX + 5, drawY - 5, getEFColorInt(tp.efRating));
                }
            }
        }

        if (showLog) {
            // The panel grows 12 pixels per log entry, with no upper limit; for example, three
            // entries give a bottom edge at 15 + 36 + 12 = 63.
            g.fill(width - 200, 10, width - 10, 15 + TORNADO_LOG.size() * 12 + 12, 0x88000000);
            g.drawString(font, "§eTornado Log:", width - 195, 15, 0xFFFFFF);
            for (int i = 0; i < TORNADO_LOG.size(); i++) {
                TornadoLogEntry entry = TORNADO_LOG.get(i);
                int color = getEFColorInt(entry.maxEF);
                g.drawString(font, entry.time + " - EF" + entry.maxEF + " (" + entry.maxWindSpeed + " mph)", width - 195, 30 + i * 12, color);
            }
        }

        drawColorLegend(g);

        int liveAlpha = (int) (155 + pulse * 100);
        g.drawString(font, "● LIVE", width - 45, 15, (liveAlpha << 24) | 0xFF0000);
        g.drawString(font, "Scans: " + scansCompleted, width - 100, height - 35, 0xCCCCCC);
        // Shown as a whole percentage; for example, 1500 ms into a 3000 ms rotation reads 50%.
        g.drawString(font, "Sweep: " + (int) (sweepProgress * 100) + "%", width - 100, height - 20, 0xCCCCCC);

        String titleStr = isVelocityMode ? "§bVELOCITY (m/s)" : "§eREFLECTIVITY (dBZ)";
        g.drawString(font, titleStr, 10, 10, 0xFFFFFF);
        super.render(g, mouseX, mouseY, pt);
    }

    /**
     * Draws a 200-pixel strip one column at a time, sampling the active colour table across the
     * range that render uses.
     */
    private void drawColorLegend(GuiGraphics g) {
        int legendWidth = 200;
        int legendHeight = 10;
        int startX = width / 2 - legendWidth / 2;
        int startY = height - 25;
        g.fill(startX - 2, startY - 12, startX + legendWidth + 2, startY + legendHeight + 2, 0xAA000000);

        if (isVelocityMode) {
            g.drawCenteredString(font, "-25m/s (Toward)     0     +25m/s (Away)", width / 2, startY - 10, 0xFFFFFF);
            for (int i = 0; i < legendWidth; i++) {
                // Maps columns 0..199 to normalised velocity −1 up to 0.99, the same scale render
                // gets by dividing by 25.
                float norm = ((float) i / legendWidth) * 2.0f - 1.0f;
                float[] color = ColorTable.getVelocityColor(velocityTheme, norm);
                if (color != null) {
                    int rCol = (int) (color[0] * 255), gCol = (int) (color[1] * 255), bCol = (int) (color[2] * 255);
                    int hex = (rCol << 16) | (gCol << 8) | bCol;
                    g.fill(startX + i, startY, startX + i + 1, startY + legendHeight, 0xFF000000 | hex);
                }
            }
        } else {
            g.drawCenteredString(font, "Light Rain        Severe        Hail/TVS", width / 2, startY - 10, 0xFFFFFF);
            for (int i = 0; i < legendWidth; i++) {
                // Covers 5 to just under 75 dBZ; for example, column 100 samples 40.
                float dbz = 5 + ((float) i / legendWidth) * 70;
                float[] color = ColorTable.getReflectivityColor(reflectivityTheme, dbz);
                if (color != null) {
                    int rCol = (int) (color[0] * 255), gCol = (int) (color[1] * 255), bCol = (int) (color[2] * 255);
                    int hex = (rCol << 16) | (gCol << 8) | bCol;
                    g.fill(startX + i, startY, startX + i + 1, startY + legendHeight, 0xFF000000 | hex);
                }
            }
        }
    }

    /**
     * Thresholds are checked from the highest down, so the first match wins; for example, 150 mph
     * returns 3, and anything under 86 returns 0.
     */
    private int getEFRating(float windSpeedMph) {
        if (windSpeedMph >= 200) return 5;
        if (windSpeedMph >= 166) return 4;
        if (windSpeedMph >= 136) return 3;
        if (windSpeedMph >= 111) return 2;
        if (windSpeedMph >= 86) return 1;
        return 0;
    }

    /**
     * Returns a new array on each call. Ratings outside 0–5 fall back to white.
     */
    private float[] getEFColor(int ef) {
        switch(ef) {
            case 0: return new float[]{0.0F, 1.0F, 1.0F};
            case 1: return new float[]{0.0F, 1.0F, 0.0F};
            case 2: return new float[]{1.0F, 1.0F, 0.0F};
            case 3: return new float[]{1.0F, 0.5F, 0.0F};
            case 4: return new float[]{1.0F, 0.0F, 0.0F};
            case 5: return new float[]{1.0F, 0.0F, 1.0F};
            default: return new float[]{1.0F, 1.0F, 1.0F};
        }
    }

    /**
     * The same colours as getEFColor, packed as 0xRRGGBB for text; any rating outside 0–5 falls
     * back to white.
     */
    private int getEFColorInt(int ef) {
        switch(ef) {
            case 0: return 0x00FFFF;
            case 1: return 0x00FF00;
            case 2: return 0xFFFF00;
            case 3: return 0xFF8000;
            case 4: return 0xFF0000;
            case 5: return 0xFF00FF;
            default: return 0xFFFFFF;
        }
    }

    private float getDistance(float x1, float z1, float x2, float z2) {
        return (float) Math.sqrt(Math.pow(x1 - x2, 2) + Math.pow(z1 - z2, 2));
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        // Dividing by zoom makes the map follow the cursor one-to-one in screen pixels at any zoom
        // level.
        panX += dragX / zoom; panY += dragY / zoom;
        return true;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Each scroll notch multiplies or divides the zoom by 1.2, and the result is clamped to
        // 0.005..10.
        if (scrollY > 0) zoom *= 1.2;
        else if (scrollY < 0) zoom /= 1.2;
        zoom = Math.max(0.005, Math.min(zoom, 10.0));
        return true;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // V toggles between velocity and reflectivity display
        if (keyCode == GLFW.GLFW_KEY_V) { isVelocityMode = !isVelocityMode; return true; }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    // --- INNER CLASS ---
    public static class StormCell {
        /**
         * The bounds start at opposite extremes so the first add() sets both the minimum and the
         * maximum; the centre is meaningful only after at least one add.
         */
        float minX = Float.MAX_VALUE, minZ = Float.MAX_VALUE;
        float maxX = -Float.MAX_VALUE, maxZ = -Float.MAX_VALUE;
        float maxWindSpeed = 0.0f;
        /**
         * Each entry is an {x, z} pair in the same block-offset units as the radar grid.
         */
        List<float[]> points = new ArrayList<>();

        void add(float x, float z, float windSpeed) {
            minX = Math.min(minX, x); minZ = Math.min(minZ, z);
            maxX = Math.max(maxX, x); maxZ = Math.max(maxZ, z);
            maxWindSpeed = Math.max(maxWindSpeed, windSpeed);
            points.add(new float[]{x, z});
        }

        float getCenterX() { return (minX + maxX) / 2; }
        float getCenterZ() { return (minZ + maxZ) / 2; }
    }

    public static class StormTrack {
        public final List<TrackPoint> points = new ArrayList<>();
        /**
         * Counts render frames with radar data in which no cell matched this track; matching
         * resets it to 0.
         */
        public int idleTicks = 0;
        public boolean isActiveThisTick = false;
        /**
         * Shared with TORNADO_LOG, so updates made through the track appear in the log.
         */
        public TornadoLogEntry logEntry;
    }
}
