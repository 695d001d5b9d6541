// Stand-in for the GL program part of the fisheye native library (libfisheye): linking gives each
// program a new handle and each looked-up variable a new location, as a GL driver would.
package com.galvotra.fisheye.program.shadows;

import com.galvotra.fisheye.program.AbsProgram;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AbsProgram.class)
public class ShadowAbsProgram {

    private static int lastHandle;

    @Implementation
    protected synchronized int nativeBuildProgramEncrypt(byte[] vertexShader, byte[] fragmentShader) {
        synchronized (ShadowAbsProgram.class) {
            return ++lastHandle;
        }
    }

    @Implementation
    protected synchronized int nativeFindHandle(int programHandle, String variable, int type) {
        synchronized (ShadowAbsProgram.class) {
            return ++lastHandle;
        }
    }
}
