package com.velravik.sdk.platform.response.v5.airlink;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

public class GetWifiDevicesResponse extends BaseResponse {
    public Body body;

    public static class Body {
        /** The devices that joined the Wi-Fi with the user's check code. */
        public List<String> device_ids;
    }
}
