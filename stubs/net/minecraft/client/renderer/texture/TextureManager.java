package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

// Stand-in for Minecraft 1.21.1, which can't be had here.
public class TextureManager {
    private final Map<ResourceLocation, DynamicTexture> textures = new HashMap<>();
    private final Map<String, Integer> counts = new HashMap<>();

    public ResourceLocation register(String name, DynamicTexture texture) {
        ResourceLocation location = new ResourceLocation("minecraft", "dynamic/" + name + "_" + counts.merge(name, 1, Integer::sum));
        textures.put(location, texture);
        return location;
    }

    /**
     * Unknown locations give null here; the game loads a texture for them instead.
     */
    public DynamicTexture getTexture(ResourceLocation location) { return textures.get(location); }
}
