/*
 * Base for upload and download tasks: subclasses supply run(). The constructor picks up a fresh
 * token helper and the OssManager instance. cancel only raises a flag, which takes effect where a
 * subclass reads it.
 */
package com.velravik.oss.task;

import com.velravik.oss.OssHttpClient;
import com.velravik.oss.VelravikCloudToken;
import com.velravik.oss.exception.TokenFaileException;
import com.velravik.oss.manager.OssManager;
import com.velravik.video.sdk.cloud.storage.entity.UserCloudToken;

/**
 * An upload or download task: gets the cloud token of its kind and can be cancelled.
 */
public abstract class LoadRunnable implements Runnable {
    /**
     * volatile, so a cancel made on another thread is seen by the thread running the task.
     */
    public volatile boolean mIsCancel = false;
    private OssHttpClient.TokenType mTokenType;
    private VelravikCloudToken mCloudToken;
    public OssManager mOssManager;

    public LoadRunnable(OssHttpClient.TokenType type) {
        mTokenType = type;
        mCloudToken = VelravikCloudToken.newInstance();
        mOssManager = OssManager.getInstance();
    }

    public void cancel() {
        mIsCancel = true;
    }

    /**
     * The DEVICE_TOKEN type gives the device token. Any other type, including null (equals is
     * called on the constant), gives the user token; failures surface as the unchecked
     * TokenFaileException.
     */
    public UserCloudToken getCloudToken() throws TokenFaileException {
        if (OssHttpClient.TokenType.DEVICE_TOKEN.equals(mTokenType)) {
            return mCloudToken.getDeviceCloudToken();
        }
        return mCloudToken.getUserCloudToken();
    }
}
