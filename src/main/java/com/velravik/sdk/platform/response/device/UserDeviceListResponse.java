/*
 * Response whose body is itself a list of DeviceInfo records rather than a wrapper object, so
 * readers iterate body directly.
 */
package com.velravik.sdk.platform.response.device;

import com.velravik.sdk.platform.base.BaseResponse;
import java.util.List;

public class UserDeviceListResponse extends BaseResponse {
    public List<UserDeviceListResponse.DeviceInfo> body;

    /**
     * Per-device record with the same fields as SubDeviceListResponse.SubDeviceInfo plus an int
     * get_type; int fields read zero when never assigned.
     */
    public static class DeviceInfo {
        public String device_id;
        public String like_name;
        public String sn;
        public int is_like;
        public int get_type;
        public String ipaddr;
        public int online;
        public String owner_name;
        public String owner_like_name;
        public int share_type;
        public String class_code;
        public int channel_num;
        public String location;
        public List<Integer> sup_netset;
        public String device_feature;
        public String hub_id;
    }
}
