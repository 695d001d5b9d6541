/*
 * Response shape whose Body carries the sub-device list as Device entities, while the class also
 * declares SubDeviceInfo, a flat record of one sub-device.
 */
package com.velravik.sdk.platform.response.device;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.entity.device.Device;
import java.util.List;

public class SubDeviceListResponse extends BaseResponse {
    public SubDeviceListResponse.Body body;

    /**
     * Holds one sub-device's ids, owner names and location as strings, with sharing, online and
     * channel details as ints that read zero when unset.
     */
    public static class SubDeviceInfo {
        public String device_id;
        public String sn;
        public int is_like;
        public String ipaddr;
        public int online;
        public String owner_name;
        public String owner_like_name;
        public int share_type;
        public String class_code;
        public String like_name;
        public int channel_num;
        public String location;
        /**
         * A list of boxed Integer, so entries can be null, unlike the primitive fields.
         */
        public List<Integer> sup_netset;
        public String device_feature;
        public String hub_id;
    }

    public static class Body {
        public List<Device> sub_device_list;
    }
}
