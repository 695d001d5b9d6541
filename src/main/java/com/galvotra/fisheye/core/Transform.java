package com.galvotra.fisheye.core;

/**
 * One of the three matrices a scene hands to MatrixComposer: model (Rotation), view (Camera) or
 * projection (Projection).
 */
public abstract class Transform {

    public abstract float[] getMatrix();

    public abstract Transform copy();
}
