/*
 * Holds a share reply as a list of per-device results, each with a return code, device id and
 * message.
 */
package com.velravik.sdk.platform.share;

import com.velravik.sdk.platform.base.BaseResponse;
import java.util.List;

public class UserDeviceShareResponseV4 extends BaseResponse {
    public List<UserDeviceShareResponseV4.Body> body;

    public static class Body {
        public int ret_code;
        public String device_id;
        public String ret_msg;
    }
}
