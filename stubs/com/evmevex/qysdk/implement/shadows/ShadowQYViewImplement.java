// Stand-in for the viewing part of the QY camera native library (libqysdk): every request is
// accepted (result 0) and answered at once through _onJNICall, as the library answers on its own
// thread; the store index lists the recordings of the view's channel in the asked range (ShadowQYSessionImplement); talk audio handed to it is counted as sent; once connected
// the camera sends a key frame (QYEncodeVideo header: time stamp, 1280x720) as it streams.
package com.evmevex.qysdk.implement.shadows;

import com.evmevex.qysdk.implement.QYParam;
import com.evmevex.qysdk.implement.QYViewImplement;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(QYViewImplement.class)
public class ShadowQYViewImplement {

    public static volatile int audioBytesSent;

    @RealObject
    private QYViewImplement real;

    private void answer(Object callback, QYParam result) {
        real._onJNICall(0, callback, result);
    }

    /** The channel of the camera this view shows. */
    private String channel;

    @Implementation
    protected void _StartConnect(QYParam param, Object callback) {
        channel = param.getString("viewChannelId");
        answer(callback, new QYParam());
        com.evmevex.qysdk.QYMessageVideo frame = new com.evmevex.qysdk.QYMessageVideo();
        frame.setCurrentTime(System.currentTimeMillis());
        frame.setIfKey((byte) 1);
        frame.setWidth((short) 1280);
        frame.setHeight((short) 720);
        frame.setEncodeData(new byte[]{0, 0, 0, 1, 0x65});
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(real, "_onVideo",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(byte[].class, com.evmevex.qysdk.QYEncodeVideo.encode(frame)));
    }

    @Implementation
    protected void _GetStoreFileIndex(QYParam param, Object callback) {
        answer(callback, new QYParam());
    }

    @Implementation
    protected void _GetStoreFileIndexV2(QYParam param, Object callback) {
        QYParam out = new QYParam();
        int n = 0;
        synchronized (ShadowQYSessionImplement.class) {
            for (long[] r : ShadowQYSessionImplement.recordings(channel)) {
                long end = r[1] < 0 ? System.currentTimeMillis() / 1000 : r[1];
                if (end < param.getLong("startTimeStamp") || r[0] > param.getLong("endTimeStamp")) continue;
                out.setLong(n + "/qyTimeIndexStartStamp", r[0]);
                out.setLong(n++ + "/qyTimeIndexEndStamp", end);
            }
        }
        out.setInt("qyTimeIndexNum", n);
        answer(callback, out);
    }

    @Implementation
    protected void _CtrlPTZ(int cmd, int type, Object callback) {
        answer(callback, new QYParam());
    }

    @Implementation
    protected void _CtrlPTZPreSet(int num, int cmd, int type, Object callback) {
        answer(callback, new QYParam());
    }

    @Implementation
    protected void _CtrlVideo(int ratio, Object callback) {
        answer(callback, new QYParam());
    }

    @Implementation
    protected void _CtrlReplayTime(long stamp, int speed, Object callback) {
        answer(callback, new QYParam());
    }

    @Implementation
    protected void _CtrlReplayTimeV2(long stamp, int speed, Object callback) {
        answer(callback, new QYParam());
    }

    @Implementation
    protected int _SendAudio(byte[] data) {
        audioBytesSent += data.length;
        return data.length;
    }
}
