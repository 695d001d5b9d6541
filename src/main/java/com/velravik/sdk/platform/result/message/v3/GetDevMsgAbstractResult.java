/*
 * Wraps GetDevMsgAbstractResponse in PlatformApiResult without accessors of its own; the reply is
 * read via inherited members.
 */
package com.velravik.sdk.platform.result.message.v3;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.message.v3.GetDevMsgAbstractResponse;

public class GetDevMsgAbstractResult extends PlatformApiResult<GetDevMsgAbstractResponse> {

    public GetDevMsgAbstractResult(GetDevMsgAbstractResponse response) {
        super(response);
    }
}
