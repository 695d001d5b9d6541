package com.velravik.sdk.push.listener;

import com.velravik.video.jni.DanaPush;

/**
 * What the push connection reports: start, its failure, stop, each message, status checks and a
 * login of the account elsewhere.
 */
public interface PushListener {
    void onStart();

    void onStartFailure();

    void onStop();

    void onReceive(DanaPush.PushMsgInfo msg);

    boolean onCheckStatus(boolean connected);

    void onOtherLogin();
}
