/*
 * Builds a GetDeviceReportData request whose body holds the int device id, a key and a String
 * param, copied as given after the base constructor gets the operation name and 0.
 */
package com.velravik.sdk.platform.request.iotdevice;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class GetDeviceReportDataRequest extends V3BaseRequest {
    public GetDeviceReportDataRequest.Body body = new Body();

    public GetDeviceReportDataRequest(int deviceId, String key, String param) {
        super("GetDeviceReportData", 0);
        body.deviceId = deviceId;
        body.key = key;
        body.param = param;
    }

    public static class Body {
        public String key;
        public String param;
        public int deviceId;
    }
}
