/*
 * Hands out two kinds of cloud token for the signed-in user, one for device access and one for
 * user access, and caches each in a static field tied to the user's token. Each public getter
 * checks the cache under a shared lock. It then returns either the cached token as an Observable
 * or a network request that replaces the cached value when it emits. If the user changes, both
 * cached tokens are cleared. Nothing is fetched or cached until the caller subscribes.
 */
package com.velravik.sdk.cloud.token;

import android.text.TextUtils;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.User;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.entity.cloud.UserCloudToken;
import com.velravik.sdk.platform.result.cloud.GetUserCloudTokenResult;
import com.velravik.sdk.platform.result.cloud.GetUserDeviceCloudTokenResult;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class VelravikCloudToken {
    private static VelravikCloudToken instance;
    /**
     * Holds the user token that the two cached tokens belong to. It is null until the first getter
     * call and is compared on every call to detect a user switch.
     */
    private static String cacheUserID;
    /**
     * Set from the first entry of the device token list when a device request emits, and set back
     * to null on a user switch.
     */
    private static UserCloudToken cacheDeviceCloudToken;
    private static UserCloudToken cacheUserCloudToken;

    private Object devCloudTokenLock = new Object();
    private Object userCloudTokenLock = new Object();


    private VelravikCloudToken() {
    }

    /**
     * Creates the single instance lazily. It is synchronized so that concurrent first calls get
     * the same object.
     */
    public static synchronized VelravikCloudToken newInstance() {
        if (instance == null) {
            instance = new VelravikCloudToken();
        }
        return instance;
    }

    /**
     * 获取设备cloudtoken
     *
     * @return cloudtoken
     */
    public Observable<UserCloudToken> getDeviceCloudToken() {
        // Serializes the cache check and the refresh decision for device tokens. getUserCloudToken
        // takes the same lock, since cacheUserID is shared by both methods.
        synchronized (devCloudTokenLock) {
            User user = UserCache.getCache().getUser();

            // No user has been recorded yet, so there is nothing to compare against: record this
            // user and fetch.
            if (cacheUserID == null) {// 第一次请求
                cacheUserID = user.getUserToken();
                return doUserDeviceCloudToken();
            }

            if (TextUtils.equals(cacheUserID, user.getUserToken())) {
                if (cacheDeviceCloudToken != null) {
                    long curTime = System.currentTimeMillis() / 1000;
                    // A token counts as expired 10 seconds early, compared in epoch seconds. With
                    // an expiry of 1000, at time 990 the check is 1000 >= 1000, so it refetches;
                    // at 989 the check is 999 < 1000, so the cached token is returned.
                    if (curTime + 10 >= cacheDeviceCloudToken.getCloudExpireTime()) {// 过期
                        return doUserDeviceCloudToken();
                    }
                    return Observable.just(cacheDeviceCloudToken);
                }
            } else {// 不同用户
                cacheUserID = user.getUserToken();
                // Both slots are cleared, not only the device one, so the user getter, now seeing
                // a matching user, refetches instead of returning a token issued for the previous
                // user.
                cacheUserCloudToken = cacheDeviceCloudToken = null;
                return doUserDeviceCloudToken();
            }
            // Same user but no cached device token, either because none was fetched or because an
            // earlier request has not emitted: fetch again.
            return doUserDeviceCloudToken();
        }
    }


    /**
     * Only builds the request Observable; the cache slot is written only when a subscriber
     * receives the result. A missing or empty token list becomes an error, so subscribers never
     * receive a null token.
     */
    private Observable<UserCloudToken> doUserDeviceCloudToken() {
        return Velravik.get().getCloudService().getUserDeviceCloudToken(0).flatMap(new Func1<GetUserDeviceCloudTokenResult, Observable<UserCloudToken>>() {
            @Override
            public Observable<UserCloudToken> call(GetUserDeviceCloudTokenResult result) {
                List<UserCloudToken> list = result.getUserCloudTokenList();
                if (list != null && list.size() > 0) {
                    // Only the first token in the list is kept and emitted.
                    cacheDeviceCloudToken = list.get(0);
                    return Observable.just(cacheDeviceCloudToken);
                } else {
                    return Observable.error(new Exception("没有下载文件权限,请检查是否拥有文件下载权限!"));
                }
            }
        });
    }

    /**
     * 获取用户cloudtoken
     *
     * @return cloudtoken
     */
    public Observable<UserCloudToken> getUserCloudToken() {
        // Same rules as getDeviceCloudToken, under the same lock, with its own cache slot.
        synchronized (devCloudTokenLock) {
            User user = UserCache.getCache().getUser();

            if (cacheUserID == null) {// 第一次请求
                cacheUserID = user.getUserToken();
                return doUserCloudToken();
            }

            if (TextUtils.equals(cacheUserID, user.getUserToken())) {
                if (cacheUserCloudToken != null) {
                    long curTime = System.currentTimeMillis() / 1000;
                    if (curTime + 10 >= cacheUserCloudToken.getCloudExpireTime()) {// 过期
                        return doUserCloudToken();
                    }
                    return Observable.just(cacheUserCloudToken);
                }
            } else {// 不同用户
                cacheUserID = user.getUserToken();
                cacheUserCloudToken = cacheDeviceCloudToken = null;
                return doUserCloudToken();
            }
            return doUserCloudToken();
        }
    }

    /**
     * Same as doUserDeviceCloudToken, but calls the user token endpoint and fills
     * cacheUserCloudToken.
     */
    private Observable<UserCloudToken> doUserCloudToken() {
        return Velravik.get().getCloudService().getUserCloudToken(1).flatMap(new Func1<GetUserCloudTokenResult, Observable<UserCloudToken>>() {
            @Override
            public Observable<UserCloudToken> call(GetUserCloudTokenResult result) {
                List<UserCloudToken> list = result.getUserCloudTokenList();
                if (list != null && list.size() > 0) {
                    cacheUserCloudToken = list.get(0);
                    return Observable.just(cacheUserCloudToken);
                } else {
                    return Observable.error(new Exception("没有下载文件权限,请检查是否拥有文件下载权限!"));
                }
            }
        });
    }
}
