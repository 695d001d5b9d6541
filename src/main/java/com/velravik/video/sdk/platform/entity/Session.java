package com.velravik.video.sdk.platform.entity;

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

    public static Session getSession() {
        return session;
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
