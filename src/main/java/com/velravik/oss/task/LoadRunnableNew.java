/*
 * Base for the newer tasks. It keeps the token type chosen at construction, a cancel flag, a
 * VelravikCloudToken instance and the shared OssManager, and turns the token type into an
 * Observable of UserCloudToken.
 */
package com.velravik.oss.task;

import com.velravik.oss.OssHttpClientNew;
import com.velravik.oss.manager.OssManager;
import com.velravik.sdk.cloud.token.VelravikCloudToken;
import com.velravik.sdk.platform.entity.cloud.UserCloudToken;

import rx.Observable;

public abstract class LoadRunnableNew implements Runnable {
    UserCloudToken mUserCloudToken;

    public boolean mIsCancel = false;

    private OssHttpClientNew.TokenType mTokenType;
    /* 云端Token管理类 */
    private VelravikCloudToken mCloudToken;
    /* Oss服务管理 */
    public OssManager mOssManager;

    public LoadRunnableNew(OssHttpClientNew.TokenType type) {
        mTokenType = type;
        mCloudToken = VelravikCloudToken.newInstance();
        mOssManager = OssManager.getInstance();
    }

    public void cancel() {
        mIsCancel = true;
    }

    /**
     * CLOUD_TOKEN asks for the user token and DEVICE_TOKEN for the device token. An exception
     * while getting the user token is printed and yields null, as does any other type.
     */
    public Observable<UserCloudToken> getCloudToken() {
        if (OssHttpClientNew.TokenType.CLOUD_TOKEN.equals(mTokenType)) {
            try {
                // 获取到TOKEN
                return mCloudToken.getUserCloudToken();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (OssHttpClientNew.TokenType.DEVICE_TOKEN.equals(mTokenType)) {
            // 从设备获取云存储Token
            return mCloudToken.getDeviceCloudToken();
        }
        return null;
    }
}
