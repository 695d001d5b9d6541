/*
 * Request named CheckMsgIsLinkRecord; its only constructor fixes request id 0 and sets no body.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class CheckMsgIsLinkRecordRequest extends V3BaseRequest {

    public CheckMsgIsLinkRecordRequest() {
        super("CheckMsgIsLinkRecord", 0);
    }

    public static class Body {
    }
}
