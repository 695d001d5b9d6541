package com.velravik.video.sdk.platform.entity;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.CloudServiceInterface;
import com.velravik.sdk.platform.cache.User;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.video.sdk.http.exception.HttpClientException;
import com.velravik.video.sdk.platform.constant.SessionState;
import com.velravik.video.sdk.platform.base.PlatformResult;
import com.velravik.video.sdk.platform.handler.PlatformResultHandler;
import com.velravik.video.sdk.platform.result.v4.GetDeviceReportDataResult;
import com.velravik.video.sdk.platform.result.v4.IotRunCmdResult;

import java.util.List;

public class Session {
    private static Session session;
    public String userId;
    public String serverPath;
    public String username;
    public String password;
    public SessionState sessionState;
    public String appType;

    /**
     * The account the app is logged in with, as the platform SDK's user cache holds it after its log-in
     * (its user id, name, password and log-in state; the server path is where the cloud calls go);
     * null before any log-in and after log-out.
     */
    public static Session getSession() {
        User user = UserCache.getCache().getUser();
        if (user.getUserToken() == null) {
            return session = null;
        }
        Session current = new Session();
        current.userId = user.getUserToken();
        current.username = user.getAccountName();
        current.password = user.getPassword();
        current.sessionState = user.isLogin() ? SessionState.ONLINE : SessionState.OFFLINE;
        current.serverPath = new PlatformApiRetrofit<>(CloudServiceInterface.class)
                .getRxCallRetrofit(CloudServiceInterface.class).baseUrl().toString();
        return session = current;
    }

    public String getUserId() {
        return userId;
    }

    public String getServerPath() {
        return serverPath;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public SessionState getSessionState() {
        return sessionState;
    }

    public String getAppType() {
        return appType;
    }

    public static String initDomain() {
        return session == null ? null : session.serverPath;
    }

    /**
     * Runs a command on a hub's sub-device. This session keeps no platform connection of its own,
     * so the handler hears at once that the command could not be sent.
     */
    public boolean iotRunCmdV4(int requestId, String hubId, String cmd, int subId, List<Integer> intArgs, List<Double> doubleArgs,
                               List<String> stringArgs, List<String> byteArgs, PlatformResultHandler handler) {
        return refuse(new IotRunCmdResult(requestId), handler);
    }

    public boolean getDeviceReportDataV4(int requestId, String deviceId, String key, PlatformResultHandler handler) {
        return refuse(new GetDeviceReportDataResult(requestId, null), handler);
    }

    private boolean refuse(PlatformResult result, PlatformResultHandler handler) {
        if (handler != null) {
            handler.onOtherFailure(result, new HttpClientException(HttpClientException.ClientException.ParameterException));
        }
        return false;
    }
}
