/*
 * Request named GetStatisticalCloudInfo; its only constructor fixes request id 0 and sets no body.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class GetStatisticalCloudInfoRequest extends V3BaseRequest {

    public GetStatisticalCloudInfoRequest() {
        super("GetStatisticalCloudInfo", 0);
    }

    public static class Body {
    }
}
