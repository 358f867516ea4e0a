package com.mojang.blaze3d.vertex;

// Stand-in for Minecraft 1.21.1, which can't be had here.
public class VertexFormat {
    public enum Mode { LINE_STRIP, DEBUG_LINES, TRIANGLES, QUADS }
}
