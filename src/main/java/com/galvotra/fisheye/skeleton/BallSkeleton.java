package com.galvotra.fisheye.skeleton;

/**
 * A whole sphere: the dome mesh continued to 180 degrees from the axis, with the lens circle
 * filling the shorter side of the frame.
 */
public class BallSkeleton extends DomeSkeleton {

    public BallSkeleton() {
        maxTheta = (float) Math.PI;
    }

    public void setSize(int width, int height) {
        init(width, height, Math.min(width, height) / 2);
    }
}
