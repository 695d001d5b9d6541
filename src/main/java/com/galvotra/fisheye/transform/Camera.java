/*
 * Builds an OpenGL view matrix from eye, centre and up coordinates, and blends two cameras field
 * by field. getMatrix allocates a new 16-float array on each call. copy and blending both go
 * through interpolate, so every public field, including yaw, pitch and angle, carries over.
 */
package com.galvotra.fisheye.transform;

import android.opengl.Matrix;

import com.galvotra.fisheye.core.Transform;

/**
 * The view transform: a look-at from eye to centre with an up vector. yaw (plus the sweep angle)
 * and pitch pan the point looked at sideways and up or down.
 */
public class Camera extends Transform {

    public float eyeX, eyeY, eyeZ;
    public float centerX, centerY, centerZ;
    public float upX, upY, upZ;
    public float yaw;
    public float pitch;
    public float angle;

    public Camera(float eyeX, float eyeY, float eyeZ, float centerX, float centerY, float centerZ,
                   float upX, float upY, float upZ) {
        this.eyeX = eyeX;
        this.eyeY = eyeY;
        this.eyeZ = eyeZ;
        this.centerX = centerX;
        this.centerY = centerY;
        this.centerZ = centerZ;
        this.upX = upX;
        this.upY = upY;
        this.upZ = upZ;
    }

    @Override
    public float[] getMatrix() {
        float[] m = new float[16];
        // yaw and angle are added to centerX, and pitch to centerY, as plain coordinate offsets,
        // so only the point looked at moves and the eye stays put. With centerX 0, yaw 0.5 and
        // angle 0.25 the camera looks at x 0.75.
        Matrix.setLookAtM(m, 0, eyeX, eyeY, eyeZ, centerX + yaw + angle, centerY + pitch, centerZ, upX, upY, upZ);
        return m;
    }

    @Override
    public Camera copy() {
        // Interpolating this camera with itself at 0 yields a new Camera with identical field
        // values.
        return interpolate(this, this, 0);
    }

    /**
     * Linear blend of each field: f 0 gives a's values, f 1 gives b's, and an f outside 0..1
     * extrapolates. An eyeZ of 2 to 4 at f 0.25 gives 2 + 2 × 0.25 = 2.5.
     */
    public static Camera interpolate(Camera a, Camera b, float f) {
        Camera c = new Camera(a.eyeX + (b.eyeX - a.eyeX) * f, a.eyeY + (b.eyeY - a.eyeY) * f,
                a.eyeZ + (b.eyeZ - a.eyeZ) * f, a.centerX + (b.centerX - a.centerX) * f,
                a.centerY + (b.centerY - a.centerY) * f, a.centerZ + (b.centerZ - a.centerZ) * f,
                a.upX + (b.upX - a.upX) * f, a.upY + (b.upY - a.upY) * f, a.upZ + (b.upZ - a.upZ) * f);
        c.yaw = a.yaw + (b.yaw - a.yaw) * f;
        c.pitch = a.pitch + (b.pitch - a.pitch) * f;
        c.angle = a.angle + (b.angle - a.angle) * f;
        return c;
    }
}
