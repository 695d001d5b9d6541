/*
 * Wraps SelectPushPlatformResponse in PlatformApiResult and adds an accessor that returns the
 * body's platform array.
 */
package com.velravik.sdk.platform.result.push;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.push.SelectPushPlatformResponse;

public class SelectPushPlatformResult extends PlatformApiResult<SelectPushPlatformResponse> {

    public SelectPushPlatformResult(SelectPushPlatformResponse response) {
        super(response);
    }

    public int[] getPlatform() {
        // Returns the body's own array reference, so changing its elements also changes the
        // response; the body must be non-null here.
        return response.body.platform;
    }
}
