/*
 * Timestamped mesh holding vertex and texture-coordinate floats plus short indices, set through
 * package-private fields and read through getters.
 */
package com.galvotra.fisheye.api;

public class MeshData {

    long timestamp;
    float[] vertices;
    float[] texCoords;
    short[] indices;

    public float[] getVertices() {
        return vertices;
    }

    public float[] getTexCoords() {
        return texCoords;
    }

    public short[] getIndices() {
        return indices;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
