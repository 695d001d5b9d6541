/*
 * Wraps CreateHomeAreaResponse in PlatformApiResult and declares nothing else; callers use the
 * inherited members.
 */
package com.velravik.sdk.platform.result.homearea;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.home.CreateHomeAreaResponse;

public class CreateHomeAreaResult extends PlatformApiResult<CreateHomeAreaResponse> {

    public CreateHomeAreaResult(CreateHomeAreaResponse response) {
        super(response);
    }
}
