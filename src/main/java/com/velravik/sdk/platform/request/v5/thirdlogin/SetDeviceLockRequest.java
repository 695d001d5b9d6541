/*
 * Passes the name SetDeviceLock and 0 to V5BaseRequest; the nested Body declares no fields.
 */
package com.velravik.sdk.platform.request.v5.thirdlogin;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class SetDeviceLockRequest extends V5BaseRequest {

    public SetDeviceLockRequest() {
        super("SetDeviceLock", 0);
    }

    public static class Body {
    }
}
