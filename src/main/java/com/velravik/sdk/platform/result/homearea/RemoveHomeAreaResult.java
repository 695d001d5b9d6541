/*
 * Wraps RemoveHomeAreaResponse in PlatformApiResult and adds nothing; reading relies on the
 * inherited members.
 */
package com.velravik.sdk.platform.result.homearea;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.home.RemoveHomeAreaResponse;

public class RemoveHomeAreaResult extends PlatformApiResult<RemoveHomeAreaResponse> {

    public RemoveHomeAreaResult(RemoveHomeAreaResponse response) {
        super(response);
    }
}
