/*
 * Wraps SubDeviceListResponse in PlatformApiResult and adds an accessor that returns the
 * sub_device_list held in the body.
 */
package com.velravik.sdk.platform.result.device;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.response.device.SubDeviceListResponse;
import java.util.List;

public class GetSubDeviceListResult extends PlatformApiResult<SubDeviceListResponse> {

    public GetSubDeviceListResult(SubDeviceListResponse response) {
        super(response);
    }

    public List<Device> getSubDeviceList() {
        // The body is read without a null check, so it must be present before this is called.
        return response.body.sub_device_list;
    }
}
