package com.galvotra.fisheye.core;

/**
 * One of the three matrices a scene hands to MatrixComposer: model (Rotation), view (Camera3) or
 * projection (Projection).
 */
public abstract class Camera2 {

    public abstract float[] getMatrix();

    public abstract Camera2 copy();
}
