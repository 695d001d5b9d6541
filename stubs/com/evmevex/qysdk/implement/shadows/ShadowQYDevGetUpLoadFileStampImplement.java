// Stand-in for the upload-stamp part of the QY camera native library (libqysdk): a recording's
// start and end stamps are taken as the file's modification time in seconds (0 when it is
// missing) and reported at once.
package com.evmevex.qysdk.implement.shadows;

import com.evmevex.qysdk.implement.QYDevGetUpLoadFileStampImplement;
import com.evmevex.qysdk.implement.QYParam;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

@Implements(QYDevGetUpLoadFileStampImplement.class)
public class ShadowQYDevGetUpLoadFileStampImplement {

    @RealObject
    private QYDevGetUpLoadFileStampImplement real;

    @Implementation
    protected void _GetCzswTimeStamp(String filePath) {
        QYParam param = new QYParam();
        long stamp = new File(filePath).lastModified() / 1000;
        param.setLong("startTime", stamp);
        param.setLong("endTime", stamp);
        ReflectionHelpers.callInstanceMethod(real, "_onFilePathTimeStamp",
                ReflectionHelpers.ClassParameter.from(QYParam.class, param));
    }
}
