/*
 * Converts a device-share response into one outcome for each device: a device id, a success flag
 * and a description. A ret_code of zero counts as success and keeps the server's ret_msg. Any
 * other code is marked failed and described by ErrorCode's platform string for that code.
 */
package com.velravik.sdk.platform.share;

import com.velravik.cloud.utils.ErrorCode;
import com.velravik.sdk.platform.base.PlatformApiResult;

import java.util.ArrayList;
import java.util.List;

public class UserDeviceShareResultV4 extends PlatformApiResult<UserDeviceShareResponseV4> {

    /**
     * Never null once the constructor has run; it is empty when the response or its body is null.
     */
    private List<UserDeviceShareResponseEntity> result;

    public UserDeviceShareResultV4(UserDeviceShareResponseV4 response) {
        super(response);
        this.createBy(response);
    }

    @Override
    public void createBy(UserDeviceShareResponseV4 response) {
        // Created before the null check, so getShareDevicesResult returns an empty list, not null,
        // when the body is missing.
        result = new ArrayList<>();
        if (response != null && response.body != null) {
            List<UserDeviceShareResponseV4.Body> bodyList = response.body;
            for (UserDeviceShareResponseV4.Body body : bodyList) {
                if (body.ret_code == 0) {
                    UserDeviceShareResponseEntity entity = new UserDeviceShareResponseEntity(body.device_id, true, body.ret_msg);
                    result.add(entity);
                } else {
                    // Failures carry the words for the code instead of ret_msg.
                    result.add(new UserDeviceShareResponseEntity(body.device_id, false, ErrorCode.getPlatformErrorString(body.ret_code)));
                }
            }
        }
    }

    public List<UserDeviceShareResponseEntity> getShareDevicesResult() {
        return result;
    }

    /**
     * Public fields; the no-arg constructor leaves deviceId and description null and isSuccessful
     * false.
     */
    public static class UserDeviceShareResponseEntity {
        public String deviceId;
        public String description;
        public boolean isSuccessful;

        public UserDeviceShareResponseEntity() {
        }

        public UserDeviceShareResponseEntity(String deviceId, boolean isSuccessful, String description) {
            this.deviceId = deviceId;
            this.isSuccessful = isSuccessful;
            this.description = description;
        }
    }

}
