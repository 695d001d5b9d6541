/*
 * Holds the six frustum bounds and turns them into a perspective matrix with Matrix.frustumM,
 * allocating a new array on each call. copy and blending both go through interpolate, which mixes
 * each bound linearly.
 */
package com.galvotra.fisheye.transform;

import android.opengl.Matrix;

import com.galvotra.fisheye.core.Transform;

/**
 * A perspective frustum: left, right, bottom, top at the near plane, then near and far.
 */
public class Projection extends Transform {

    public float left, right, bottom, top, near, far;

    public Projection(float left, float right, float bottom, float top, float near, float far) {
        this.left = left;
        this.right = right;
        this.bottom = bottom;
        this.top = top;
        this.near = near;
        this.far = far;
    }

    @Override
    public float[] getMatrix() {
        float[] m = new float[16];
        // frustumM throws IllegalArgumentException when left equals right, bottom equals top or
        // near equals far, or when near or far is not positive, so blended bounds must keep these
        // apart.
        Matrix.frustumM(m, 0, left, right, bottom, top, near, far);
        return m;
    }

    @Override
    public Projection copy() {
        return interpolate(this, this, 0);
    }

    /**
     * A near of 1 to 3 at f 0.5 gives 2. At f 0 the result reproduces a, which copy relies on.
     */
    public static Projection interpolate(Projection a, Projection b, float f) {
        return new Projection(a.left + (b.left - a.left) * f, a.right + (b.right - a.right) * f,
                a.bottom + (b.bottom - a.bottom) * f, a.top + (b.top - a.top) * f,
                a.near + (b.near - a.near) * f, a.far + (b.far - a.far) * f);
    }
}
