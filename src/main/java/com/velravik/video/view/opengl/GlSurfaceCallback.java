package com.velravik.video.view.opengl;

/**
 * Kept by VelravikGlSurfaceView for whoever listens to its surface; the view only stores it.
 */
public interface GlSurfaceCallback {
}
