/*
 * Answer to a cloud token query: an HTTP exception message, an integer error code and a list of
 * tokens, all public fields with getters.
 */
package com.velravik.video.sdk.cloud.storage.result;

import com.velravik.video.sdk.cloud.storage.entity.UserCloudToken;
import java.util.List;

public class GetUserCloudTokenResult {
    public String httpException;
    public int errorCode;
    public List<UserCloudToken> userCloudTokenList;

    public String getHttpException() {
        return httpException;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public List<UserCloudToken> getUserCloudTokenList() {
        return userCloudTokenList;
    }
}
