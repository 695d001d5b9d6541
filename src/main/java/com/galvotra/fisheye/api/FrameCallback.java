/*
 * Receives a frame as separate Y, U and V byte planes plus stride and width.
 */
package com.galvotra.fisheye.api;

public interface FrameCallback {

    void onYuvFrame(byte[] y, byte[] u, byte[] v, int stride, int width);

}
