package com.galvotra.fisheye.skeleton;

/**
 * The mesh of a fisheye dome: a unit hemisphere of RINGS x SEGMENTS quads whose texture
 * coordinates follow the equidistant lens, a ray at angle theta from the axis landing at
 * radius * theta / maxTheta from the centre of the frame.
 */
public class DomeSkeleton {

    static final int RINGS = 32;
    static final int SEGMENTS = 64;

    protected float maxTheta = (float) (Math.PI / 2);
    private int width;
    private int height;
    private int radius;
    private float[] vertices;
    private float[] texCoords;
    private short[] indices;

    public void init(int width, int height, int radius) {
        this.width = width;
        this.height = height;
        this.radius = radius;
    }

    /**
     * Returns false, building nothing, until init has given a size and a radius.
     */
    public boolean build() {
        if (width <= 0 || height <= 0 || radius <= 0) {
            return false;
        }
        float[] v = new float[(RINGS + 1) * (SEGMENTS + 1) * 3];
        float[] t = new float[(RINGS + 1) * (SEGMENTS + 1) * 2];
        short[] idx = new short[RINGS * SEGMENTS * 6];
        int vi = 0, ti = 0, ii = 0;
        for (int r = 0; r <= RINGS; r++) {
            float theta = maxTheta * r / RINGS;
            float rr = radius * theta / maxTheta;
            for (int s = 0; s <= SEGMENTS; s++) {
                double phi = 2 * Math.PI * s / SEGMENTS;
                v[vi++] = (float) (Math.sin(theta) * Math.cos(phi));
                v[vi++] = (float) Math.cos(theta);
                v[vi++] = (float) (Math.sin(theta) * Math.sin(phi));
                t[ti++] = (float) ((width / 2f + rr * Math.cos(phi)) / width);
                t[ti++] = (float) ((height / 2f + rr * Math.sin(phi)) / height);
            }
        }
        for (int r = 0; r < RINGS; r++) {
            for (int s = 0; s < SEGMENTS; s++) {
                int a = r * (SEGMENTS + 1) + s;
                int b = a + SEGMENTS + 1;
                idx[ii++] = (short) a;
                idx[ii++] = (short) b;
                idx[ii++] = (short) (a + 1);
                idx[ii++] = (short) b;
                idx[ii++] = (short) (b + 1);
                idx[ii++] = (short) (a + 1);
            }
        }
        vertices = v;
        texCoords = t;
        indices = idx;
        return true;
    }

    public float[] getVertices() {
        return vertices;
    }

    public float[] getTexCoords() {
        return texCoords;
    }

    public short[] getIndices() {
        return indices;
    }

    /**
     * The mesh lives in these Java arrays, so there is no native object behind it.
     */
    public long getNativeHandle() {
        return 0;
    }
}
