package com.velravik.sdk.platform.request.v5.airlink;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * Asks for the serialized Wi-Fi settings (and a check code) the phone broadcasts to a new device.
 */
public class GetSerialWifiInfoRequest extends V5BaseRequest {
    public Body body = new Body();

    public GetSerialWifiInfoRequest(int requestId, String user_name, String lang, String ssid, String password, int[] bssid) {
        super("GetSerialWifiInfo", requestId);
        body.user_name = user_name;
        body.lang = lang;
        body.ssid = ssid;
        body.password = password;
        body.bssid = bssid;
    }

    public static class Body {
        public String user_name;
        public String lang;
        public String ssid;
        public String password;
        public int[] bssid;
    }
}
