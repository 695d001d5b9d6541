/*
 * Keeps one shared instance with session, cloud URL and user name fields, and turns the platform
 * CloudService answers into this SDK's result classes. The two token methods block on the platform
 * call and return a result object. That object holds the converted token list, a platform error
 * code or a failure message. The cloud info and order methods instead subscribe, move to the
 * Android main thread and report through a PlatformResultHandler. One shared failure action sorts
 * platform errors from other failures.
 */
package com.velravik.video.sdk.cloud.storage;

import com.velravik.sdk.platform.constant.cloud.ServiceType;
import com.velravik.sdk.platform.service.CloudService;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.video.sdk.cloud.storage.entity.CloudDeviceInfo;
import com.velravik.video.sdk.cloud.storage.entity.UserCloudToken;
import com.velravik.video.sdk.cloud.storage.entity.UserOrderCloudInfo;
import com.velravik.video.sdk.cloud.storage.result.GetUserCloudInfoResult;
import com.velravik.video.sdk.cloud.storage.result.GetUserCloudTokenResult;
import com.velravik.video.sdk.cloud.storage.result.GetUserDeviceCloudTokenResult;
import com.velravik.video.sdk.cloud.storage.result.GetUserOrderCloudListResult;
import com.velravik.video.sdk.http.exception.HttpException;
import com.velravik.video.sdk.platform.base.PlatformResult;
import com.velravik.video.sdk.platform.entity.Session;
import com.velravik.video.sdk.platform.handler.PlatformResultHandler;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class VelravikCloud {
    /**
     * Created eagerly; getVelravikCloud returns this same object every time.
     */
    private static final VelravikCloud velravikCloud = new VelravikCloud();
    public Session session;
    public String velravikCloudUrl;
    public String userName;
    public ArrayList<CloudDeviceInfo> dataFromCloud;

    public static VelravikCloud getVelravikCloud() {
        return velravikCloud;
    }

    public void setSession(Session session) {
        this.session = session;
    }

    /** The device cloud token, asked of the platform and waited for (not on the main thread). */
    public GetUserDeviceCloudTokenResult getUserDeviceCloudToken(int requestId) {
        // Each call sets only one of the token list, errorCode and httpException; the other two
        // keep the values the result's constructor gave them.
        GetUserDeviceCloudTokenResult result = new GetUserDeviceCloudTokenResult();
        try {
            // toBlocking().first() waits on the calling thread for the platform's first answer. A
            // failure raised there is handled by the catches below, and the list stays unset.
            result.userCloudTokenList = tokens(CloudService.getService().getUserDeviceCloudToken(requestId)
                    .toBlocking().first().getUserCloudTokenList());
        } catch (PlatformApiError error) {
            // A platform error answer keeps only its numeric code.
            result.errorCode = error.getPlatformErrorCode();
        } catch (RuntimeException failure) {
            // Any other runtime failure keeps its message as text; String.valueOf turns a null
            // message into the text "null".
            result.httpException = String.valueOf(failure.getMessage());
        }
        return result;
    }

    /** The user's cloud token, asked of the platform and waited for (not on the main thread). */
    public GetUserCloudTokenResult getUserCloudToken(int requestId) {
        GetUserCloudTokenResult result = new GetUserCloudTokenResult();
        try {
            // Same blocking call and error handling as the device token, here for the user token.
            result.userCloudTokenList = tokens(CloudService.getService().getUserCloudToken(requestId)
                    .toBlocking().first().getUserCloudTokenList());
        } catch (PlatformApiError error) {
            result.errorCode = error.getPlatformErrorCode();
        } catch (RuntimeException failure) {
            result.httpException = String.valueOf(failure.getMessage());
        }
        return result;
    }

    /**
     * Copies each platform token's key id, key secret, token and expire time into this SDK's token
     * class. A null list stays null, and an empty list gives an empty list.
     */
    private static List<UserCloudToken> tokens(List<com.velravik.sdk.platform.entity.cloud.UserCloudToken> platformTokens) {
        if (platformTokens == null) {
            return null;
        }
        List<UserCloudToken> tokens = new ArrayList<>();
        for (com.velravik.sdk.platform.entity.cloud.UserCloudToken platformToken : platformTokens) {
            UserCloudToken token = new UserCloudToken();
            token.cloudKeyId = platformToken.getCloudKeyId();
            token.cloudKeySecret = platformToken.getCloudKeySecret();
            token.cloudToken = platformToken.getCloudToken();
            token.cloudExpireTime = platformToken.getCloudExpireTime();
            tokens.add(token);
        }
        return tokens;
    }

    public void setVelravikCloudUrl(String velravikCloudUrl) {
        this.velravikCloudUrl = velravikCloudUrl;
    }

    /** The user's cloud services of a type (asked of the platform); the handler hears on the main thread. */
    public void getUserCloudInfo(final int requestId, ServiceType serviceType, String deviceId, String serviceTag,
                                 final PlatformResultHandler handler) {
        // String.valueOf sends the service type in its toString form, and a null type as the text
        // "null".
        CloudService.getService().getUserCloudInfo(requestId, String.valueOf(serviceType), deviceId, serviceTag)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<com.velravik.sdk.platform.result.cloud.GetUserCloudInfoResult>() {
                    @Override
                    public void call(com.velravik.sdk.platform.result.cloud.GetUserCloudInfoResult result) {
                        // The result carries the caller's request id and the info list as the
                        // platform gave it, which may be null.
                        handler.onSuccess(new GetUserCloudInfoResult(requestId, result.getUserCloudInfoList()));
                    }
                }, failure(new GetUserCloudInfoResult(requestId, null), handler));
    }

    public String getUserName() {
        return userName;
    }

    /** The user's cloud orders placed in [startTime, endTime) (asked of the platform); the handler hears on the main thread. */
    public void getUserOrderCloudList(int orderState, long startTime, long endTime, int pageNum, int pageSize,
                                      final PlatformResultHandler handler) {
        // The request id is fixed at 0 here, and both the success and the failure results also
        // carry 0.
        CloudService.getService().getUserOrderCloudList(0, orderState, startTime, endTime, pageNum, pageSize)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<com.velravik.sdk.platform.result.cloud.GetUserOrderCloudListResult>() {
                    @Override
                    public void call(com.velravik.sdk.platform.result.cloud.GetUserOrderCloudListResult result) {
                        // A null order list becomes an empty one, so on success the handler always
                        // gets a list.
                        handler.onSuccess(new GetUserOrderCloudListResult(0, result.getUserOrderCloudList() == null
                                ? new ArrayList<UserOrderCloudInfo>() : result.getUserOrderCloudList()));
                    }
                }, failure(new GetUserOrderCloudListResult(0, null), handler));
    }

    /** An error code the platform answered goes to onCommandExecFailure, any other failure to onOtherFailure. */
    private static Action1<Throwable> failure(final PlatformResult result, final PlatformResultHandler handler) {
        // The result passed in is built before the call, with a null list, so a failure reports
        // the request id known at that point.
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (throwable instanceof PlatformApiError) {
                    // A platform error answer goes to the handler with its error code.
                    handler.onCommandExecFailure(result, ((PlatformApiError) throwable).getPlatformErrorCode());
                } else {
                    // Any other throwable, such as a network failure, is wrapped in an
                    // HttpException that keeps its message.
                    handler.onOtherFailure(result, new HttpException(String.valueOf(throwable.getMessage())));
                }
            }
        };
    }

    /**
     * Returns the public field itself, which is null until something assigns it.
     */
    public ArrayList<CloudDeviceInfo> getDataFromCloud() {
        return dataFromCloud;
    }
}
