/*
 * Passes the name CommonDeviceRecord and 0 to V5BaseRequest; the nested Body declares no fields.
 */
package com.velravik.sdk.platform.request.v5.reg;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class CommonDeviceRecordRequest extends V5BaseRequest {

    public CommonDeviceRecordRequest() {
        super("CommonDeviceRecord", 0);
    }

    public static class Body {
    }
}
