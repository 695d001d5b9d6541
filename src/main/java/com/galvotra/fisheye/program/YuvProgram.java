/*
 * Holds three-plane YUV frames and the shader that samples them. onYuvFrame copies the planes into
 * ByteBuffers, records the size and sets pending. bindTextures, on the draw path, uploads the
 * buffers into the Y, U and V textures only while pending is set, then clears it, so each frame is
 * uploaded at most once. Both steps synchronize on this object, so an upload never sees
 * half-copied planes. buildProgram resolves the matrix, sampler and attribute handles that the
 * installers pass to native drawing.
 */
package com.galvotra.fisheye.program;

import com.galvotra.fisheye.api.FrameCallback;
import com.galvotra.fisheye.util.Constant;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class YuvProgram extends AbsProgram implements FrameCallback {

    protected int mvpMatrixHandle;
    protected int positionHandle;
    protected int texCoordHandle;

    protected int yHandle;
    protected int uHandle;
    protected int vHandle;

    /**
     * Stays -1 until the first upload; bindTexture receives the current id and returns the one to
     * keep.
     */
    protected int yTexture = -1;
    protected int uTexture = -1;
    protected int vTexture = -1;

    protected ByteBuffer yBuffer, uBuffer, vBuffer;
    /**
     * Set after each copied frame and cleared after upload; volatile so that bindTextures can test
     * it before locking.
     */
    private volatile boolean pending;
    private int width, height;

    @Override
    public void buildProgram() {
        super.buildProgram();
        mvpMatrixHandle = nativeFindHandle(programHandle, "u_mvpMatrix", HandleType.Uniform.getValue());
        yHandle = nativeFindHandle(programHandle, "u_text_y", HandleType.Uniform.getValue());
        uHandle = nativeFindHandle(programHandle, "u_text_u", HandleType.Uniform.getValue());
        vHandle = nativeFindHandle(programHandle, "u_text_v", HandleType.Uniform.getValue());
        positionHandle = nativeFindHandle(programHandle, "a_position", HandleType.Attribute.getValue());
        texCoordHandle = nativeFindHandle(programHandle, "a_texCoord", HandleType.Attribute.getValue());
    }

    @Override
    public void onYuvFrame(byte[] data0, byte[] data1, byte[] data2, int width, int height) {
        if (width <= 0 || height <= 0) {
            return;
        }
        synchronized (this) {
            this.width = width;
            this.height = height;
            uploadFrame(data0, data1, data2, width, height);
            pending = true;
        }
    }

    @Override
    public void bindTextures() {
        if (pending) {
            synchronized (this) {
                yTexture = bindTexture(yTexture, width, height, yBuffer.array());
                // Chroma planes are uploaded at half width and half height, so 1920x1080 gives
                // 960x540 U and V textures.
                uTexture = bindTexture(uTexture, width / 2, height / 2, uBuffer.array());
                vTexture = bindTexture(vTexture, width / 2, height / 2, vBuffer.array());
            }
            pending = false;
        }
    }

    @Override
    protected byte[] getVertexShader() {
        return Constant.nativeVsh();
    }

    @Override
    protected byte[] getFragmentShader() {
        return Constant.nativeFshYuv();
    }

    protected native int bindTexture(int texture, int width, int height, byte[] data);

    private void uploadFrame(byte[] data0, byte[] data1, byte[] data2, int width, int height) {
        // Buffers are allocated lazily at the first frame's size: Y gets width*height bytes, and U
        // and V get a quarter of that each.
        if (yBuffer == null || uBuffer == null || vBuffer == null) {
            yBuffer = ByteBuffer.allocate(width * height).order(ByteOrder.nativeOrder());
            uBuffer = ByteBuffer.allocate(width * height / 4).order(ByteOrder.nativeOrder());
            vBuffer = ByteBuffer.allocate(width * height / 4).order(ByteOrder.nativeOrder());
        }
        // Buffers only grow. A smaller frame reuses the larger buffers, and a larger one replaces
        // all three.
        if (yBuffer.capacity() < width * height || uBuffer.capacity() < (width * height / 4) || vBuffer.capacity() < (width * height / 4)) {
            yBuffer.clear();
            uBuffer.clear();
            vBuffer.clear();
            yBuffer = ByteBuffer.allocate(width * height).order(ByteOrder.nativeOrder());
            uBuffer = ByteBuffer.allocate(width * height / 4).order(ByteOrder.nativeOrder());
            vBuffer = ByteBuffer.allocate(width * height / 4).order(ByteOrder.nativeOrder());
        }
        yBuffer.clear();
        uBuffer.clear();
        vBuffer.clear();
        // Each plane must fit its buffer, or put throws BufferOverflowException; the position is
        // then reset to the start.
        yBuffer.put(data0).position(0);
        uBuffer.put(data1).position(0);
        vBuffer.put(data2).position(0);
    }

    public int getMvpMatrixHandle() {
        return mvpMatrixHandle;
    }

    public int getPositionHandle() {
        return positionHandle;
    }

    public int getTexCoordHandle() {
        return texCoordHandle;
    }

    public int getYHandle() {
        return yHandle;
    }

    public int getUHandle() {
        return uHandle;
    }

    public int getVHandle() {
        return vHandle;
    }

    public int getYTexture() {
        return yTexture;
    }

    public int getUTexture() {
        return uTexture;
    }

    public int getVTexture() {
        return vTexture;
    }

    /**
     * The width and height of the last accepted frame; both are 0 before any frame.
     */
    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
