/*
 * Draws YUV frames onto the ball mesh. The first valid frame sizes and builds the BallSkeleton,
 * and every valid frame after that goes to the BallProgram. setMatrix draws with the given matrix
 * only once the mesh exists. Both paths hold the same lock, so an upload and a draw never overlap.
 * release has to run first, because it builds the shader program whose handles render passes to
 * native code. The other Renderer setters do nothing here.
 */
package com.galvotra.fisheye.install;

import com.galvotra.fisheye.api.FrameCallback;
import com.galvotra.fisheye.api.Renderer;
import com.galvotra.fisheye.program.BallProgram;
import com.galvotra.fisheye.render.FisheyeRenderer.CameraType;
import com.galvotra.fisheye.scene.SceneType;
import com.galvotra.fisheye.skeleton.BallSkeleton;

public class BallYuvInstaller implements Renderer, FrameCallback {

    /**
     * Shared by onYuvFrame and setMatrix, so mesh building, frame upload and drawing run one at a
     * time.
     */
    private final Object lock = new Object();
    private BallSkeleton skeleton;
    private BallProgram program;

    /**
     * Set only in onYuvFrame, after the mesh is built. It is volatile so that setMatrix can read
     * it before taking the lock.
     */
    private volatile boolean ready;

    public BallYuvInstaller() {
        skeleton = new BallSkeleton();
        program = new BallProgram();
    }

    @Override
    public void setMatrix(float[] matrix) {
        // Checked once without the lock, so no lock is taken before the first frame, then checked
        // again inside the lock.
        if (ready) {
            synchronized (lock) {
                if (ready) {
                    render(matrix);
                }
            }
        }
    }

    @Override
    public void release() {
        // Compiles the program and resolves its handles, which render reads, so this must happen
        // before the first draw.
        program.buildProgram();
    }

    @Override
    public void onYuvFrame(byte[] data0, byte[] data1, byte[] data2, int width, int height) {
        if (data0 == null || data1 == null || data2 == null || width <= 0 || height <= 0) {
            return;
        }
        synchronized (lock) {
            // The mesh is sized from the first valid frame only; nothing here clears ready, so
            // frames of another size reuse it.
            if (!ready) {
                skeleton.setSize(width, height);
                skeleton.build();
                ready = true;
            }
            if (ready) {
                program.onYuvFrame(data0, data1, data2, width, height);
            }
        }
    }

    private void render(float[] mvpMatrix) {
        // Draws only when all three mesh arrays exist.
        if (skeleton.getVertices() != null && skeleton.getIndices() != null && skeleton.getTexCoords() != null) {
            // Uploads the latest planes into textures before the native draw reads their ids.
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

    @Override
    public void setSize(int w, int h) {
    }

    @Override
    public void setOffset(int w, int h) {
    }

    @Override
    public void setCameraType(CameraType cameraType) {
    }

    @Override
    public void setProjection(SceneType type) {
    }

    @Override
    public String getConfigKey() {
        // This renderer has no config key.
        return null;
    }

    @Override
    public void setMode(int mode) {
    }
}
