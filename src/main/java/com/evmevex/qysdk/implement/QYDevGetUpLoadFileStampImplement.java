/*
 * Asks the native layer for the start and end timestamps of a recording file and reports them to a
 * delegate. getCzswTimeStamp passes the path to native code. _onFilePathTimeStamp reads
 * "startTime" and "endTime" from the returned parameters into a QYFilePathStamp. It hands that
 * stamp to the delegate if one is set.
 */
package com.evmevex.qysdk.implement;

import com.evmevex.qysdk.QYDevGetUpLoadFileStampView;
import com.evmevex.qysdk.QYDeviceFileStampDelegate;
import com.evmevex.qysdk.QYFilePathStamp;

/**
 * 获取录像文件起始与截止时间戳
 * 结果对应 param 中的 "startTime" 与 "endTime"
 */

public class QYDevGetUpLoadFileStampImplement extends QYBase implements QYDevGetUpLoadFileStampView {

    static {
        // Makes sure the native library is bound even if this class is loaded before QYSDK.
        System.loadLibrary("qysdk");
    }

    private QYDeviceFileStampDelegate delegate;

    public interface Callback {
        void on(int cmd, QYParam param);
    }

    /**
     * The callback arrives as an Object and is cast to Callback. A failed cast, or any exception
     * thrown inside cb.on, is caught and dropped, so native callers never see it.
     */
    public void _onJNICall(int cmd, Object callback, QYParam param) {
        try{
            Callback cb = (Callback) callback;
            if (cb != null) {
                cb.on(cmd, param);
            }
        }catch (Exception e){

        }
    }

    public QYDevGetUpLoadFileStampImplement() {
        // The base-class Init runs before the native _Init.
        super.Init();
        _Init();
    }

    public void SetEventUpLoadFileStampDelegate(QYDeviceFileStampDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void getCzswTimeStamp(String filePath){
        // Returns immediately with no result. The timestamps are reported through the delegate
        // instead.
        _GetCzswTimeStamp(filePath);
    }

    private void _onFilePathTimeStamp(QYParam param) {
        // A new stamp object is built on every call, so the delegate may keep it.
        QYFilePathStamp filePathStamp = new QYFilePathStamp();
        filePathStamp.setStartStamp(param.getLong("startTime"));
        filePathStamp.setEndStamp(param.getLong("endTime"));

        // With no delegate set, the timestamps are dropped.
        if (delegate != null) {
            delegate.onFilePathTimeStamp(filePathStamp);
        }
    }

    private native void _Init();

    private native void _GetCzswTimeStamp(String filePath);

}
