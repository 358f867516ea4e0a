/*
 * Keeps client-side copies of a linked radar's reflectivity and velocity grids plus the grid's
 * resolution and world size, for readers such as DowBlock. Every fifth tick event it finds the
 * block entity at LINKED_RADAR and, if its class is named RadarBlockEntity, reads its public
 * fields by reflection. With no radar linked, both maps are emptied on each tick.
 */
package org.r.lwm;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

// Pulls radar data from the linked radar block entity via reflection
@EventBusSubscriber(modid = Lwm.MODID, value = Dist.CLIENT)
public class TornadoTrackerEvent {
    public static BlockPos LINKED_RADAR = null;
    public static Map<Long, Float> REFLECTIVITY_MAP = new HashMap<>();
    public static Map<Long, Float> VELOCITY_MAP = new HashMap<>();

    public static int RADAR_RESOLUTION = 64;
    public static float RADAR_SIM_SIZE = 2048f;

    private static int updateTimer = 0;

    @SubscribeEvent
    public static void tick(LevelTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null || mc.player == null) return;

        if (LINKED_RADAR == null) {
            REFLECTIVITY_MAP.clear();
            VELOCITY_MAP.clear();
            return;
        }

        updateTimer++;
        if (updateTimer < 5) return;
        updateTimer = 0;

        BlockEntity be = mc.level.getBlockEntity(LINKED_RADAR);
        if (be != null && be.getClass().getSimpleName().equals("RadarBlockEntity")) {
            try {
                Field refMapField = be.getClass().getField("reflectivityMap");
                Map<Long, Float> rawRefMap = (Map<Long, Float>) refMapField.get(be);
                // A null field keeps the previous copy; otherwise the reference is swapped for a
                // fresh copy rather than filled in place.
                if (rawRefMap != null) REFLECTIVITY_MAP = new HashMap<>(rawRefMap);

                // If this field is missing, control jumps to the outer catch after the
                // reflectivity map was already replaced, so the two maps can come from different
                // refreshes.
                Field velMapField = be.getClass().getField("velocityMap");
                Map<Long, Float> rawVelMap = (Map<Long, Float>) velMapField.get(be);
                if (rawVelMap != null) VELOCITY_MAP = new HashMap<>(rawVelMap);

                try {
                    Class<?> configClass = Class.forName("dev.protomanly.pmweather.config.ClientConfig");
                    Field resField = configClass.getField("radarResolution");
                    // Static field, hence reading it on null; any failure falls back to 64.
                    RADAR_RESOLUTION = resField.getInt(null);
                } catch (Exception e) { RADAR_RESOLUTION = 64; }

                boolean hasUpgrade = false;
                try {
                    Field upgField = be.getClass().getField("hasRangeUpgrade");
                    hasUpgrade = upgField.getBoolean(be);
                } catch (Exception e) {}
                // A missing or unreadable upgrade field counts as no upgrade, giving 2048.
                RADAR_SIM_SIZE = hasUpgrade ? 8192f : 2048f;

            } catch (Exception e) {
                // Fields missing or inaccessible; keep the previous data
            }
        }
    }
}
