/*
 * Caches short-lived cloud storage tokens for the logged-in user and fetches new ones from
 * VelravikCloud when needed. A lazily created singleton holds two caches, one filled by the
 * device-token request and one by the user-token request, tied to a single stored user ID: when
 * Session reports a different user, both are cleared. Each getter returns its cached token unless
 * there is none or it expires within 10 seconds. Fetch failures surface as Exceptions whose
 * message names a network, server or empty-result error. The caches and the user ID are static
 * fields.
 */
package com.velravik.video.sdk.utils;

import android.text.TextUtils;

import com.velravik.video.sdk.cloud.storage.VelravikCloud;
import com.velravik.video.sdk.cloud.storage.entity.UserCloudToken;
import com.velravik.video.sdk.cloud.storage.result.GetUserCloudTokenResult;
import com.velravik.video.sdk.cloud.storage.result.GetUserDeviceCloudTokenResult;
import com.velravik.video.sdk.platform.entity.Session;

import java.util.List;

public class VelravikCloudToken {

    /**
     * Shared by both getters: whichever first sees a new user ID clears both caches, so the other
     * getter then finds its cache empty and fetches, without seeing the change itself.
     */
    private static String cacheUserID;
    private static UserCloudToken cacheDeviceCloudToken;
    private static UserCloudToken cacheUserCloudToken;

    private Object devCloudTokenLock = new Object();
    private Object userCloudTokenLock = new Object();


    private static VelravikCloudToken instance;

    private VelravikCloudToken() {
    }

    /**
     * Synchronized on the class, so concurrent first calls still create a single instance.
     */
    public static synchronized VelravikCloudToken newInstance() {
        if (instance == null) {
            instance = new VelravikCloudToken();
        }
        return instance;
    }

    /**
     * Session.getSession() must be non-null, since getUserId is called on it. With expiry read as
     * Unix seconds: at 1000 s a token expiring at 1009 is refetched, as 1010 >= 1009, while one
     * expiring at 1011 is returned from cache.
     */
    public UserCloudToken getDeviceCloudToken() throws Exception {
        synchronized (devCloudTokenLock) {
            Session session = Session.getSession();
            //如果没有用户ID,请求一次
            if (null == cacheUserID) {
                // On the very first call the caches are only filled, not cleared.
                cacheUserID = session.getUserId();
                return doUserDeviceCloudToken(session);
            }
            //如果用户ID跟之前的不同,请求一次
            if (!TextUtils.equals(cacheUserID, session.getUserId())) {
                cacheUserID = session.getUserId();
                cacheUserCloudToken = cacheDeviceCloudToken = null;
                return doUserDeviceCloudToken(session);

            } else {//在同一用户的情况下

                //如果没有缓存,请求一次
                if (null == cacheDeviceCloudToken) {
                    return doUserDeviceCloudToken(session);
                }

                //提前10秒请求一次
                long expireTime = System.currentTimeMillis() / 1000L + 10L;
                //如果token已经过期,请求一次
                if (expireTime >= cacheDeviceCloudToken.getCloudExpireTime()) {
                    return doUserDeviceCloudToken(session);
                }

                return cacheDeviceCloudToken;
            }
        }
    }

    /**
     * Points the shared VelravikCloud at this session and its server path before requesting device
     * tokens with argument 0. A thrown exception leaves cacheDeviceCloudToken as it was, so an
     * expired token stays cached and the next call tries again. Only the first token in the list
     * is kept.
     */
    private UserCloudToken doUserDeviceCloudToken(Session session) throws Exception {
        VelravikCloud velravikCloud = VelravikCloud.getVelravikCloud();
        velravikCloud.setSession(session);
        velravikCloud.setVelravikCloudUrl(session.getServerPath());
        GetUserDeviceCloudTokenResult deviceCloudTokenResult = velravikCloud.getUserDeviceCloudToken(0);

        if (deviceCloudTokenResult.getHttpException() != null) {
            throw new Exception("网络错误,请求文件下载信息失败!");
        }

        if (deviceCloudTokenResult.getErrorCode() != 0) {
            throw new Exception("服务器错误,请求文件下载信息失败!");
        }

        List<UserCloudToken> cache = deviceCloudTokenResult.getUserCloudTokenList();
        if (cache == null || cache.size() <= 0) {
            throw new Exception("没有下载文件权限,请检查是否拥有文件下载权限!");
        }
        cacheDeviceCloudToken = cache.get(0);

        return cacheDeviceCloudToken;
    }

    public UserCloudToken getUserCloudToken() throws Exception {
        // Locks on devCloudTokenLock as well, so this getter and getDeviceCloudToken never run at
        // the same time.
        synchronized (devCloudTokenLock) {
            Session session = Session.getSession();
            //如果没有用户ID,请求一次
            if (null == cacheUserID) {
                cacheUserID = session.getUserId();
                return doUserCloudToken(session);
            }
            //如果用户ID跟之前的不同,请求一次
            if (!TextUtils.equals(cacheUserID, session.getUserId())) {
                cacheUserID = session.getUserId();
                cacheUserCloudToken = cacheDeviceCloudToken = null;
                return doUserCloudToken(session);

            } else {//在同一用户的情况下

                //如果没有缓存,请求一次
                if (null == cacheUserCloudToken) {
                    return doUserCloudToken(session);
                }

                //提前10秒请求一次
                long expireTime = System.currentTimeMillis() / 1000L + 10L;
                //如果token已经过期,请求一次
                if (expireTime >= cacheUserCloudToken.getCloudExpireTime()) {
                    return doUserCloudToken(session);
                }

                return cacheUserCloudToken;
            }
        }
    }

    /**
     * Same steps as doUserDeviceCloudToken, but requests with argument 1 and fills
     * cacheUserCloudToken.
     */
    private UserCloudToken doUserCloudToken(Session session) throws Exception {
        VelravikCloud velravikCloud = VelravikCloud.getVelravikCloud();
        velravikCloud.setSession(session);
        velravikCloud.setVelravikCloudUrl(session.getServerPath());

        GetUserCloudTokenResult cloudTokenResult = velravikCloud.getUserCloudToken(1);

        if (cloudTokenResult.getHttpException() != null) {
            throw new Exception("网络错误,请求文件下载信息失败!");
        }

        if (cloudTokenResult.getErrorCode() != 0) {
            throw new Exception("服务器错误,请求文件下载信息失败!");
        }

        List<UserCloudToken> cache = cloudTokenResult.getUserCloudTokenList();
        if (cache == null || cache.size() <= 0) {
            throw new Exception("没有下载文件权限,请检查是否拥有文件下载权限!");
        }
        cacheUserCloudToken = cache.get(0);

        return cacheUserCloudToken;
    }
}
