package dev.protomanly.pmweather.block.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;

// Stand-in for PMWeather, another mod that no registry serves: the radar's fields that LWM reads by reflection,
// keyed by cell id as the radar's grid numbers its cells.
public class RadarBlockEntity extends BlockEntity {
    public Map<Long, Float> reflectivityMap = new HashMap<>();
    public Map<Long, Float> velocityMap = new HashMap<>();
    public boolean hasRangeUpgrade = false;

    public RadarBlockEntity(BlockPos pos) { super(pos); }
}
