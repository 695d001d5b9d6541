/*
 * Declares nothing of its own; a same-named class exists under v5.
 */
package com.velravik.sdk.platform.response.message.v3;

import com.velravik.sdk.platform.base.BaseResponse;

public class GetDevMsgAbstractResponse extends BaseResponse {
}
