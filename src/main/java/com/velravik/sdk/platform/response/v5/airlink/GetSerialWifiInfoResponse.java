/*
 * Response shape whose Body pairs a serial_data string with a check_code string, both null until
 * assigned.
 */
package com.velravik.sdk.platform.response.v5.airlink;

import com.velravik.sdk.platform.base.BaseResponse;

public class GetSerialWifiInfoResponse extends BaseResponse {
    public GetSerialWifiInfoResponse.Body body;

    public static class Body {
        public String serial_data;
        public String check_code;
    }
}
