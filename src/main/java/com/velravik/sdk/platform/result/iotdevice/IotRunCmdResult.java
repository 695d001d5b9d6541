/*
 * Wraps IotRunCmdResponse in PlatformApiResult and reads the request id and indexed integer values
 * from its body. Both accessors fall back to 0 instead of throwing when the body or the value is
 * missing, so 0 cannot tell a real zero apart from an absent one.
 */
package com.velravik.sdk.platform.result.iotdevice;

public class IotRunCmdResult extends com.velravik.sdk.platform.base.PlatformApiResult<com.velravik.sdk.platform.response.iotdevice.IotRunCmdResponse> {
    public com.velravik.video.sdk.platform.constant.PlatformCmd PlatformCmd;

    public IotRunCmdResult(com.velravik.sdk.platform.response.iotdevice.IotRunCmdResponse response) {
        super(response);
    }

    public int getRequestId() {
        // With no body this gives 0, the same value as a genuine request id of 0.
        return response.body == null ? 0 : response.body.request_id;
    }

    /**
     * The index-th integer value of the device's answer; 0 when the answer has none there.
     */
    public int getI32Value(int index) {
        java.util.List<Integer> values = response.body == null ? null : response.body.i32ValueList;
        // A null body, a null list or an index at or past the end all give 0. For example, with
        // values [5, 7], index 1 returns 7 and index 2 returns 0. A negative index passes this
        // check, so get() throws IndexOutOfBoundsException.
        return values == null || values.size() <= index ? 0 : values.get(index);
    }
}
