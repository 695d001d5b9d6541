package com.velravik.sdk.cloud.v5;

import com.velravik.sdk.platform.base.BaseResponse;

public class GetFreeServiceStateResponse extends BaseResponse {
    public Body body;

    public static class Body {
        /**
         * 0: the free service may be taken.
         */
        public int state;
    }
}
