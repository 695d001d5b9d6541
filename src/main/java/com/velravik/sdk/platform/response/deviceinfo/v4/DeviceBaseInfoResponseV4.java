/*
 * Response whose body is a list of Body records, each naming its own device_id alongside photo,
 * product, maker and class details.
 */
package com.velravik.sdk.platform.response.deviceinfo.v4;

import com.velravik.sdk.platform.base.BaseResponse;
import java.util.List;

public class DeviceBaseInfoResponseV4 extends BaseResponse {
    public List<Body> body;

    public static class Body {
        public String device_id;
        public String photo_path;
        public String product_mode;
        public String fac_name;
        public String fac_website;
        public String fac_mallsite;
        public String fac_logopath;
        public String class_code;
        /**
         * Boxed Integer entries, so individual values can be null.
         */
        public List<Integer> sup_netset;
        /**
         * A plain int, so it reads zero when never assigned.
         */
        public int is_media;
    }
}
