package com.velravik.video.sdk.callback;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import com.velravik.video.sdk.helper.NormalRenderHelper;
import com.velravik.video.sdk.player.VelravikPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows the player's texture view; the render helpers registered here are the ones drawing on it.
 */
public class VelravikTextureViewListener implements TextureView.SurfaceTextureListener {
    private final VelravikPlayer mPlayer;
    private final List<NormalRenderHelper> mHelpers = new ArrayList<>();

    public VelravikTextureViewListener(VelravikPlayer player) {
        this.mPlayer = player;
    }

    public synchronized void removeAll() {
        mHelpers.clear();
    }

    public synchronized void addOnWindowSizeChangeListener(NormalRenderHelper renderHelper) {
        mHelpers.add(renderHelper);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public synchronized boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // A helper left drawing on a gone surface would fail; the view comes back black.
        for (NormalRenderHelper helper : mHelpers) {
            helper.drawBlack();
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
