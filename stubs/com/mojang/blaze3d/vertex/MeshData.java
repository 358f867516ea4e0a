package com.mojang.blaze3d.vertex;

import java.util.List;

// Stand-in for Minecraft 1.21.1, which can't be had here: a built mesh, as BufferBuilder keeps its vertices.
public record MeshData(VertexFormat.Mode mode, List<float[]> vertices) {}
