/*
 * Passes the name GetAllDeviceRecord and 0 to V5BaseRequest; the nested Body declares no fields.
 */
package com.velravik.sdk.platform.request.v5.thirdlogin;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetAllDeviceRecordRequest extends V5BaseRequest {

    public GetAllDeviceRecordRequest() {
        super("GetAllDeviceRecord", 0);
    }

    public static class Body {
    }
}
