/*
 * Response shape whose Body lists DeviceAddedOnlineInfoV4 entries; a null body and an empty list
 * are separate states for readers to check.
 */
package com.velravik.sdk.platform.response.deviceinfo.v4;

import com.velravik.sdk.platform.entity.deviceinfo.DeviceAddedOnlineInfoV4;

import com.velravik.sdk.platform.base.BaseResponse;
import java.util.List;

public class DeviceAddedOnlineResponseV4 extends BaseResponse {
    public DeviceAddedOnlineResponseV4.Body body;

    public static class Body {
        public List<DeviceAddedOnlineInfoV4> device_added_online_info_list;
    }
}
