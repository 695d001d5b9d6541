/*
 * Wraps a GetProductConfigResponse and offers two views of its body: getFeatures parses each
 * entry's feature string through Feature.handlerDeviceFeatures, while getProductConfigs returns
 * the body's list as it stands.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetProductConfigResponse;
import com.velravik.sdk.platform.constant.device.Feature;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetProductConfigResult extends PlatformApiResult<GetProductConfigResponse> {

    public GetProductConfigResult(GetProductConfigResponse response) {
        super(response);
    }

    /** The features of each device, read from the feature string the platform holds for it. */
    public Map<String, List<Feature>> getFeatures() {
        // The map is new on each call and is empty, never null, when the body or its feature map
        // is missing.
        Map<String, List<Feature>> features = new HashMap<>();
        if (response.body != null && response.body.features != null) {
            for (Map.Entry<String, String> e : response.body.features.entrySet()) {
                features.put(e.getKey(), new ArrayList<>(Feature.handlerDeviceFeatures(e.getValue())));
            }
        }
        return features;
    }

    public List<GetProductConfigResult.ProductConfig> getProductConfigs() {
        // Unlike getFeatures, this reads body directly, so the body must be present.
        return response.body.product_configs;
    }

    /**
     * One product_configs entry: a device id paired with its configuration string.
     */
    public static class ProductConfig {
        public String device_id;
        public String product_config;
    }
}
