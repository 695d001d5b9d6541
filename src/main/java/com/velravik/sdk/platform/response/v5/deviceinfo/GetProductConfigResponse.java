/*
 * Response shape whose Body holds a String-to-String features map and a list of ProductConfig
 * entries typed by GetProductConfigResult, so changing that nested type changes this response too.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetProductConfigResult;
import java.util.List;
import java.util.Map;

public class GetProductConfigResponse extends BaseResponse {
    public GetProductConfigResponse.Body body;

    public static class Body {
        public Map<String, String> features;
        public List<GetProductConfigResult.ProductConfig> product_configs;
    }
}
