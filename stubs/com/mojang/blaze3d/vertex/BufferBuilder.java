package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

// Stand-in for Minecraft 1.21.1, which can't be had here: each vertex is kept as {x, y, z, r, g, b, a},
// its position transformed by the pose and its colour in 0..255.
public class BufferBuilder {
    private final VertexFormat.Mode mode;
    private final List<float[]> vertices = new ArrayList<>();

    BufferBuilder(VertexFormat.Mode mode) { this.mode = mode; }

    public BufferBuilder addVertex(Matrix4f pose, float x, float y, float z) {
        Vector3f p = pose.transformPosition(x, y, z, new Vector3f());
        vertices.add(new float[]{p.x, p.y, p.z, 0, 0, 0, 0});
        return this;
    }

    public BufferBuilder setColor(int r, int g, int b, int a) {
        float[] v = vertices.get(vertices.size() - 1);
        v[3] = r; v[4] = g; v[5] = b; v[6] = a;
        return this;
    }

    public BufferBuilder setColor(float r, float g, float b, float a) {
        return setColor((int) (r * 255), (int) (g * 255), (int) (b * 255), (int) (a * 255));
    }

    public MeshData buildOrThrow() {
        if (vertices.isEmpty()) throw new IllegalStateException("BufferBuilder was empty");
        return new MeshData(mode, vertices);
    }
}
