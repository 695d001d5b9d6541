/*
 * Reply whose body is a list rather than a single object, each entry holding user_name, like_name,
 * photo_path and a list of shared_devices.
 */
package com.velravik.sdk.platform.share;

import com.velravik.sdk.platform.base.BaseResponse;
import java.util.List;

public class ListDeviceSharerResponseV4 extends BaseResponse {
    public List<ListDeviceSharerResponseV4.Body> body;

    public static class Body {
        public String user_name;
        public String like_name;
        public String photo_path;
        public List<String> shared_devices;
    }
}
