package com.galvotra.fisheye.render;

import android.opengl.GLES20;

/**
 * GL state the dome draw expects: blending on for the texture edges, depth test off.
 */
public class GlHelper {

    public void init() {
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    }
}
