/*
 * Response shape whose Body holds one PushStatus value, which stays null until assigned, unlike a
 * primitive field.
 */
package com.velravik.sdk.platform.response.push;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.constant.push.PushStatus;

public class GetMsgPushStatusResponse extends BaseResponse {
    public GetMsgPushStatusResponse.Body body;

    public static class Body {
        public PushStatus push_status;
    }
}
