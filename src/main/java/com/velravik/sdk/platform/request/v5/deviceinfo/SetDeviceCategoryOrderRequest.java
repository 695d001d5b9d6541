/*
 * Passes the name SetDeviceCategoryOrder and 0 to V5BaseRequest; the nested Body declares no
 * fields.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class SetDeviceCategoryOrderRequest extends V5BaseRequest {

    public SetDeviceCategoryOrderRequest() {
        super("SetDeviceCategoryOrder", 0);
    }

    public static class Body {
    }
}
