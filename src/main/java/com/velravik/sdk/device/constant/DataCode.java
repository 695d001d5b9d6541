package com.velravik.sdk.device.constant;

/**
 * How a frame of camera media is coded.
 */
public enum DataCode {
    H264, H265, H265_HISILICON, G711A, PCM, PCM_NOT_CONVERT_G711A
}
