package com.velravik.sdk.platform.response.iotdevice;

public class IotRunCmdResponse extends com.velravik.sdk.platform.base.BaseResponse {
    public com.velravik.sdk.platform.response.iotdevice.IotRunCmdResponse.Body body;

    public static class Body {
        public int request_id;
        /** The integer values the device answered the command with. */
        public java.util.List<Integer> i32ValueList;
    }
}
