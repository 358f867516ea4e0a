package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

// Stand-in for Minecraft 1.21.1, which can't be had here: the meshes drawn are kept in order.
public class BufferUploader {
    public static final List<MeshData> DRAWN = new ArrayList<>();

    public static void drawWithShader(MeshData mesh) { DRAWN.add(mesh); }
}
