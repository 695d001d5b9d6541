/*
 * Request named GetUserOrderCloudList with a caller-given request id; the order state, time range
 * and paging fields of body all start at 0 and are set by the caller.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class GetUserOrderCloudListRequest extends V3BaseRequest {
    public GetUserOrderCloudListRequest.Body body = new Body();

    public GetUserOrderCloudListRequest(int requestId) {
        super("GetUserOrderCloudList", requestId);
    }

    public static class Body {
        public int order_state;
        public long start_time;
        public long end_time;
        public int page_num;
        public int page_size;
    }
}
