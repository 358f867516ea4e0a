package com.mojang.blaze3d.vertex;

// Stand-in for Minecraft 1.21.1, which can't be had here.
public class Tesselator {
    private static final Tesselator INSTANCE = new Tesselator();

    public static Tesselator getInstance() { return INSTANCE; }

    public BufferBuilder begin(VertexFormat.Mode mode, VertexFormat format) { return new BufferBuilder(mode); }
}
