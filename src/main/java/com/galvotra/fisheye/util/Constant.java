package com.galvotra.fisheye.util;

/**
 * Shared GL lock and the pieces the fisheye native library supplies: the shader sources and its
 * cache.
 */
public class Constant {

    public static final Object LOCK = new Object();

    public static native byte[] nativeVsh();

    public static native byte[] nativeFshYuv();

    public static native byte[] nativeFshMp4();

    public static native void nativeFreeCache();

    /**
     * Radius of the lit fisheye circle: half the span of the middle row of Y brighter than 16, or
     * half the shorter side when that row is dark.
     */
    public static int measureRadius(byte[] y, byte[] u, byte[] v, int width, int height) {
        int row = (height / 2) * width;
        int first = -1;
        int last = -1;
        for (int x = 0; x < width && row + x < y.length; x++) {
            if ((y[row + x] & 0xff) > 16) {
                if (first < 0) first = x;
                last = x;
            }
        }
        return first < 0 ? Math.min(width, height) / 2 : (last - first + 1) / 2;
    }
}
