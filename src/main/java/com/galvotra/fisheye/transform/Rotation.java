package com.galvotra.fisheye.transform;

import android.opengl.Matrix;

import com.galvotra.fisheye.core.Transform;

/**
 * The model transform of a scene, angles in degrees: yaw, pitch and roll place the dome, rotationX
 * tilts it and rotationY plus angle spin it about its axis; the scales apply to the mesh first.
 */
public class Rotation extends Transform {

    public float yaw;
    public float pitch;
    public float roll;
    public float angle;
    public float rotationX;
    public float rotationY;
    public float scaleX = 1;
    public float scaleY = 1;
    public float scaleZ = 1;

    @Override
    public float[] getMatrix() {
        float[] m = new float[16];
        Matrix.setIdentityM(m, 0);
        Matrix.rotateM(m, 0, yaw, 0, 1, 0);
        Matrix.rotateM(m, 0, pitch, 1, 0, 0);
        Matrix.rotateM(m, 0, roll, 0, 0, 1);
        Matrix.rotateM(m, 0, rotationX, 1, 0, 0);
        Matrix.rotateM(m, 0, rotationY + angle, 0, 1, 0);
        Matrix.scaleM(m, 0, scaleX, scaleY, scaleZ);
        return m;
    }

    @Override
    public Rotation copy() {
        return interpolate(this, this, 0);
    }

    public static Rotation interpolate(Rotation a, Rotation b, float f) {
        Rotation r = new Rotation();
        r.yaw = a.yaw + (b.yaw - a.yaw) * f;
        r.pitch = a.pitch + (b.pitch - a.pitch) * f;
        r.roll = a.roll + (b.roll - a.roll) * f;
        r.angle = a.angle + (b.angle - a.angle) * f;
        r.rotationX = a.rotationX + (b.rotationX - a.rotationX) * f;
        r.rotationY = a.rotationY + (b.rotationY - a.rotationY) * f;
        r.scaleX = a.scaleX + (b.scaleX - a.scaleX) * f;
        r.scaleY = a.scaleY + (b.scaleY - a.scaleY) * f;
        r.scaleZ = a.scaleZ + (b.scaleZ - a.scaleZ) * f;
        return r;
    }
}
