package com.velravik.video.sdk.platform.handler;

import com.velravik.video.sdk.http.exception.HttpException;
import com.velravik.video.sdk.platform.base.PlatformResult;

/**
 * Answer of a platform call: its result, a failure on the way (network, refused parameters) or the
 * error code the platform answered the command with.
 */
public interface PlatformResultHandler {

    void onSuccess(PlatformResult result);

    void onOtherFailure(PlatformResult result, HttpException exception);

    void onCommandExecFailure(PlatformResult result, int commandErrorCode);
}
