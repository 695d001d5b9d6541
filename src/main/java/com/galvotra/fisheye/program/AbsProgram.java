/*
 * Base for the shader programs. buildProgram passes the subclass's vertex and fragment shader
 * bytes to native code and keeps the returned handle. Subclasses then resolve uniform and
 * attribute handles from that handle with nativeFindHandle.
 */
package com.galvotra.fisheye.program;

import com.galvotra.fisheye.exception.FisheyeException;

public abstract class AbsProgram {

    /**
     * 0 until a build succeeds; volatile so that other threads see a new handle.
     */
    volatile int programHandle;

    public int getProgramHandle() {
        return programHandle;
    }

    public void buildProgram() {
        synchronized (this) {
            programHandle = nativeBuildProgramEncrypt(getVertexShader(), getFragmentShader());
            // A zero handle from native code counts as failure and raises FisheyeException.
            if (programHandle == 0) {
                throw new FisheyeException("nativeBuildProgram failed ");
            }
        }
    }

    protected abstract byte[] getVertexShader();

    protected abstract byte[] getFragmentShader();

    protected synchronized native int nativeBuildProgramEncrypt(byte[] vertexShader, byte[] fragmentShader);

    protected synchronized native int nativeFindHandle(int programHandle, String variable, int type);

    public void bindTextures() {
    }

    public enum HandleType {

        /**
         * These values are passed as the type argument to nativeFindHandle.
         */
        Uniform(0),
        Attribute(1);

        private final int value;

        HandleType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
