package com.velravik.video.sdk.callback;

import android.view.SurfaceHolder;

/**
 * Follows the GL surface of the player; the GL view renders on its own, so nothing is to be done.
 */
public class VelravikSuraceHolderCallback implements SurfaceHolder.Callback {

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
