/*
 * Draws video that a player decodes into an external texture onto the dome mesh. setOffset
 * supplies the frame size, setCameraType derives the radius from it, and setMode sets the offset;
 * each of these clears ready. The next setMatrix call rebuilds the DomeSkeleton once width, height
 * and radius are all positive, then draws. getSurfaceTexture wraps the program's texture so the
 * player can feed frames, and each draw latches the newest one. release builds the
 * MediaPlayerProgram that supplies the texture id, so it must come before getSurfaceTexture.
 */
package com.galvotra.fisheye.install;

import android.graphics.SurfaceTexture;

import com.galvotra.fisheye.api.FrameCallback;
import com.galvotra.fisheye.api.Renderer;
import com.galvotra.fisheye.program.MediaPlayerProgram;
import com.galvotra.fisheye.render.FisheyeRenderer.CameraType;
import com.galvotra.fisheye.scene.SceneType;
import com.galvotra.fisheye.skeleton.DomeSkeleton;

public class DomeMediaPlayerInstaller implements Renderer, FrameCallback {

    private DomeSkeleton skeleton;
    private MediaPlayerProgram program;

    private SurfaceTexture surfaceTexture;
    private CameraType cameraType = CameraType.TYPE_AUTO;
    private volatile boolean ready = false;

    private int frameWidth;
    private int frameHeight;
    /**
     * Stays 0 until setCameraType receives a type different from the current one. While it is 0,
     * setMatrix never builds a mesh.
     */
    private int radius;

    /**
     * Pixels subtracted from the computed radius; set through setMode.
     */
    private int offset = 0;

    public DomeMediaPlayerInstaller() {
        skeleton = new DomeSkeleton();
        program = new MediaPlayerProgram();
    }

    @Override
    public void setMatrix(float[] matrix) {
        // Rebuilds lazily on the draw path, checking ready again inside the monitor so only one
        // thread builds.
        if (!ready && frameWidth > 0 && frameHeight > 0 && radius > 0) {
            synchronized (this) {
                if (!ready) {
                    skeleton.init(frameWidth, frameHeight, radius);
                    // ready takes build's result, so a failed build is tried again on the next
                    // call.
                    ready = skeleton.build();
                }
            }
        }
        // render checks only the mesh arrays, not ready.
        render(matrix);
    }

    @Override
    public void release() {
        program.buildProgram();
    }

    @Override
    public void setSize(int w, int h) {}

    @Override
    public void setOffset(int frameWidth, int frameHeight) {
        if (frameHeight <= 0 || frameHeight <= 0) {
            throw new IllegalArgumentException(getClass().getName() + " resetFrameSize frameH <= 0 || frameH <= 0");
        }
        // Only a real change clears ready, so repeating the same size causes no rebuild.
        if (this.frameWidth != frameWidth || this.frameHeight != frameHeight) {
            this.frameWidth = frameWidth;
            this.frameHeight = frameHeight;

            ready = false;
        }
    }

    @Override
    public void setCameraType(CameraType cameraType) {
        if (cameraType == null) {
            throw new IllegalArgumentException(getClass().getName() + " resetCameraType null params");
        }
        if (this.cameraType != cameraType) {
            this.cameraType = cameraType;
            // The radius uses the stored frame size, so setOffset has to run first. For example,
            // TYPE_130W with a frame height of 1080 and offset 0 gives 540.
            int newRadius = computeRadius();
            // A zero or negative result leaves the old radius and ready untouched.
            if (radius != newRadius && newRadius > 0) {
                this.radius = newRadius;
                ready = false;
            }
        }
    }

    @Override
    public void setProjection(SceneType type) {
    }

    @Override
    public void onYuvFrame(byte[] data0, byte[] data1, byte[] data2, int width, int height) {
    }

    @Override
    public String getConfigKey() {
        // The key has the form width_height_type_0. For example, 1920x1080 gives "1920_1080_v_0",
        // where v is cameraType.getValue().
        return String.format("%d_%d_%d_%d", frameWidth, frameHeight, cameraType.getValue(), 0);
    }

    @Override
    public void setMode(int mode) {
        // The offset is stored and ready is cleared, but the radius is not recomputed. The new
        // offset reaches the radius only at the next camera type change.
        offset = mode;
        ready = false;
    }

    public SurfaceTexture getSurfaceTexture() {
        // Created lazily on the first call and reused after that; it needs the texture id of a
        // built program.
        if (surfaceTexture == null) {
            surfaceTexture = new SurfaceTexture(program.getTextureId());
        }
        return surfaceTexture;
    }

    private void render(float[] mvpMatrix) {
        if (skeleton.getIndices() != null && skeleton.getTexCoords() != null && skeleton.getVertices() != null) {
            nativeRender(
                    skeleton.getNativeHandle(),
                    program.getProgramHandle(),
                    program.getTextureId(),
                    program.getMvpMatrixHandle(),
                    mvpMatrix,
                    program.getPositionHandle(),
                    skeleton.getVertices(),
                    program.getTexCoordHandle(),
                    skeleton.getTexCoords(),
                    skeleton.getIndices()
            );
            // Latches the newest decoded frame after drawing, so each draw shows the frame latched
            // by the previous call.
            if (surfaceTexture != null) {
                surfaceTexture.updateTexImage();
            }
        }
    }

    // Radius derived from the frame size for the selected camera type, minus the configured offset.
    private int computeRadius() {
        int r = 0;
        switch (cameraType) {
            case TYPE_AUTO:
            case TYPE_130W:
                // TYPE_AUTO is handled like TYPE_130W. For example, height 1080 with offset 20
                // gives 520.
                r = frameHeight / 2 - offset;
                break;
            case TYPE_100W:
                r = frameWidth / 2 - offset;
                break;
            default:
                // Other types yield 0, which setCameraType rejects.
                break;
        }
        return r;
    }

    private synchronized native void nativeRender(long nativeLong, int mProgramHandle, int mTextureId, int mMvpMatrixHandle, float[] mvpMatrix, int mPositionHandle, float[] mVertices, int mTexCoordHandle, float[] mTexCoords, short[] mIndices);
}
