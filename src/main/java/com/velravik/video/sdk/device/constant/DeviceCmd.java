/*
 * Device command names; getBcInfo is the only one defined.
 */
package com.velravik.video.sdk.device.constant;

public enum DeviceCmd {
    getBcInfo;
}
