package com.mojang.blaze3d.vertex;

// Stand-in for Minecraft 1.21.1, which can't be had here.
public class DefaultVertexFormat {
    public static final VertexFormat POSITION_COLOR = new VertexFormat();
}
