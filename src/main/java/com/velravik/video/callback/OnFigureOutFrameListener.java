package com.velravik.video.callback;

import java.nio.ByteBuffer;

/**
 * Receives each decoded frame of a camera channel.
 */
public interface OnFigureOutFrameListener {
    void onFigureOutFrame(String cameraId, int channel, int mediaType, int format, ByteBuffer buffer, long length, int width, int height);
}
