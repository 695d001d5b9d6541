/*
 * Shader program for decoded video. After the base build it resolves the matrix, position,
 * texture-coordinate and image handles. Native code then creates the texture whose id the
 * installer wraps in a SurfaceTexture and passes to each draw.
 */
package com.galvotra.fisheye.program;

import com.galvotra.fisheye.util.Constant;

public class MediaPlayerProgram extends AbsProgram {

    private int textureId;
    private int mvpMatrixHandle;
    private int positionHandle;
    private int texCoordHandle;
    private int imageHandle;

    @Override
    public void buildProgram() {
        super.buildProgram();
        // Looked up only after super.buildProgram, so programHandle is already set and nonzero.
        mvpMatrixHandle = nativeFindHandle(programHandle, "u_mvpMatrix", HandleType.Uniform.getValue());
        positionHandle = nativeFindHandle(programHandle, "a_position", HandleType.Attribute.getValue());
        texCoordHandle = nativeFindHandle(programHandle, "a_texCoord", HandleType.Attribute.getValue());
        imageHandle = nativeFindHandle(programHandle, "u_image", HandleType.Uniform.getValue());
        // Each build creates a texture and replaces the stored id.
        textureId = nativeBindTexture();
    }

    @Override
    protected byte[] getVertexShader() {
        return Constant.nativeVsh();
    }

    @Override
    protected byte[] getFragmentShader() {
        return Constant.nativeFshMp4();
    }

    public int getTextureId() {
        return textureId;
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

    private native int nativeBindTexture();
}
