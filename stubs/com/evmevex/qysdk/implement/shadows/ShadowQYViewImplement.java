// Stand-in for the viewing part of the QY camera native library (libqysdk): every request is
// accepted (result 0) and answered at once through _onJNICall, as the library answers on its own
// thread; store indexes come back empty; talk audio handed to it is counted as sent.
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

    @Implementation
    protected void _StartConnect(QYParam param, Object callback) {
        answer(callback, new QYParam());
    }

    @Implementation
    protected void _GetStoreFileIndex(QYParam param, Object callback) {
        answer(callback, new QYParam());
    }

    @Implementation
    protected void _GetStoreFileIndexV2(QYParam param, Object callback) {
        answer(callback, new QYParam());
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
