/*
 * Maps YUV frames onto a dome mesh and reports the resolved lens type. The first valid frame after
 * any reset works out the radius: it is measured from the planes in TYPE_AUTO, otherwise it is
 * half the width or height. That frame then builds the DomeSkeleton, tells the SceneManager the
 * camera type and sets ready, and every valid frame is copied into the YuvProgram. setOffset,
 * setCameraType and setMode clear ready under the same lock and call native rebuild, so the next
 * frame redoes this setup. release must run before setSize or any draw.
 */
package com.galvotra.fisheye.install;

import android.opengl.GLES20;
import android.util.Log;

import com.galvotra.fisheye.api.FrameCallback;
import com.galvotra.fisheye.api.Renderer;
import com.galvotra.fisheye.manager.SceneManager;
import com.galvotra.fisheye.program.YuvProgram;
import com.galvotra.fisheye.render.FisheyeRenderer.CameraType;
import com.galvotra.fisheye.render.GlHelper;
import com.galvotra.fisheye.scene.SceneType;
import com.galvotra.fisheye.skeleton.DomeSkeleton;
import com.galvotra.fisheye.util.Constant;
import com.galvotra.fisheye.util.Logger;

public class DomeYuvInstaller implements Renderer, FrameCallback {

    /**
     * Guards ready, radius, cameraType and the skeleton across the frame, draw and reset paths.
     */
    private final Object lock = new Object();
    private CameraType cameraType = CameraType.TYPE_AUTO;
    private volatile boolean ready = false;

    private int radius;

    /**
     * Set through setProjection; both branches in onYuvFrame perform the same upload.
     */
    private SceneType domeType = SceneType.DOME1;
    private int offset = 0;

    private GlHelper glHelper;
    private final YuvProgram program;
    private final DomeSkeleton skeleton;

    private SceneManager listener;

    public DomeYuvInstaller(SceneManager listener) {
        program = new YuvProgram();
        skeleton = new DomeSkeleton();
        this.listener = listener;
    }

    @Override
    public void onYuvFrame(byte[] data0, byte[] data1, byte[] data2, int width, int height) {
        if (width <= 0 || height <= 0 || data0 == null || data1 == null || data2 == null) {
            Logger.log(getClass().getSimpleName() + " : update err params");
            return;
        }
        synchronized (lock) {
            if (!ready) {
                Logger.log(getClass().getName() + " " + cameraType);
                if (cameraType == CameraType.TYPE_AUTO) {
                    // The radius is measured from the frame content, then reduced by the offset.
                    radius = Constant.measureRadius(data0, data1, data2, width, height) - offset;
                    // Runs while cameraType is still TYPE_AUTO and uses the radius just stored.
                    // The result replaces cameraType, so later resets use the fixed-size branches
                    // until setCameraType sets TYPE_AUTO again.
                    cameraType = detectCameraType(width, height);

                    Log.d("FisheyeDome", "width = " + width + " ; height =  " + height + "; r =  " + radius
                            + "; mCameraType = " + cameraType);

                    Logger.log(getClass().getName() + " measureRadius " + width + " " + height + " " + radius);
                } else if (cameraType == CameraType.TYPE_100W) {
                    // For example, a 1920-wide frame with offset 0 gives 960.
                    radius = width / 2 - offset;
                    Log.d("FisheyeDome", "TYPE_100W ; r =  " + radius);
                } else if (cameraType == CameraType.TYPE_130W) {
                    radius = height / 2 - offset;
                    Log.d("FisheyeDome", "TYPE_130W ; r =  " + radius);
                }

                skeleton.init(width, height, radius);
                skeleton.build();
                // Needs the non-null SceneManager given to the constructor.
                listener.setLensMode(cameraType);
                ready = true;
            }

            if (domeType == SceneType.DOME_HOR_NORMAL) {
                if (ready) {
                    program.onYuvFrame(data0, data1, data2, width, height);
                }
            } else {
                if (ready) {
                    program.onYuvFrame(data0, data1, data2, width, height);
                }
            }
        }
    }

    @Override
    public void setMatrix(float[] matrix) {
        synchronized (lock) {
            // Holding the lock keeps a frame upload or a reset from running in the middle of a
            // draw.
            render(matrix);
        }
    }

    @Override
    public void release() {
        program.buildProgram();
        // A new GlHelper is made here, and setSize depends on it, so setSize before release hits a
        // null glHelper.
        glHelper = new GlHelper();
        glHelper.init();
    }

    @Override
    public void setSize(int w, int h) {
        glHelper.init();
    }

    @Override
    public void setOffset(int frameWidth, int frameHeight) {
        // Compares against the size of the last frame the program accepted. Before any frame that
        // size is 0x0, so any positive size triggers a rebuild.
        if (frameWidth != program.getWidth() || frameHeight != program.getHeight()) {
            synchronized (lock) {
                ready = false;
                rebuild(skeleton.getNativeHandle());
            }
        }
    }

    @Override
    public void setCameraType(CameraType cameraType) {
        synchronized (lock) {
            // Setting TYPE_AUTO makes the next frame measure the radius again.
            this.cameraType = cameraType;
            ready = false;
            rebuild(skeleton.getNativeHandle());
        }
    }

    @Override
    public String getConfigKey() {
        // Returns the stored type once it is resolved; in TYPE_AUTO it picks one from radius and
        // the program's last frame size.
        CameraType cameraType = detectCameraType(program.getWidth(), program.getHeight());
        return String.format("%d_%d_%d_%d", program.getWidth(), program.getHeight(), cameraType.getValue(), 0);
    }

    @Override
    public void setProjection(SceneType type) {
        domeType = type;
    }

    @Override
    public void setMode(int mode) {
        // Written before the lock is taken; the new value is used when the next frame rebuilds the
        // mesh.
        offset = mode;
        synchronized (lock) {
            ready = false;
            rebuild(skeleton.getNativeHandle());
        }
    }

    // In auto mode, picks the camera type whose frame side is closest to the measured diameter.
    private CameraType detectCameraType(int width, int height) {
        CameraType result = cameraType;
        if (cameraType == CameraType.TYPE_AUTO) {
            // With radius 540 on a 1920x1080 frame, |1080-1920| is 840 and |1080-1080| is 0, so
            // TYPE_130W wins. Ties also go to TYPE_130W.
            if (Math.abs(radius * 2 - width) < Math.abs(radius * 2 - height)) {
                result = CameraType.TYPE_100W;
            } else {
                result = CameraType.TYPE_130W;
            }
        }
        return result;
    }

    private void render(float[] mvpMatrix) {
        // Face culling is enabled on every call, even when nothing is drawn.
        GLES20.glEnable(GLES20.GL_CULL_FACE);
        // Also requires ready, so nothing is drawn between a reset and the next frame's rebuild.
        if (skeleton.getVertices() != null && skeleton.getTexCoords() != null && skeleton.getIndices() != null && ready) {
            program.bindTextures();
            nativeRender(
                    skeleton.getNativeHandle(),
                    program.getProgramHandle(),
                    program.getMvpMatrixHandle(),
                    mvpMatrix,
                    program.getPositionHandle(),
                    skeleton.getVertices(),
                    program.getTexCoordHandle(),
                    skeleton.getTexCoords(),
                    program.getYTexture(),
                    program.getYHandle(),
                    program.getUTexture(),
                    program.getUHandle(),
                    program.getVTexture(),
                    program.getVHandle(),
                    skeleton.getIndices()
            );
        }
    }

    private native void nativeRender(long nativeLong, int mProgramHandle, int mMvpMatrixHandle, float[] mvpMatrix, int mPositionHandle, float[] mVertices, int mTexCoordHandle, float[] mTexCoords, int yTexture, int yHandle, int uTexture, int uHandle, int vTexture, int vHandle, short[] mIndices);

    private native void rebuild(long nativeLong);
}
