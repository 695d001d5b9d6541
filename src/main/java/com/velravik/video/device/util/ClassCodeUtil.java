package com.velravik.video.device.util;

import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.platform.constant.device.ProductType;

public class ClassCodeUtil {
    /**
     * The platform's class code of a kind of video device, e.g. "60004" for a doorbell; a camera
     * and an unknown kind give the camera's code.
     */
    public static String convertClassCode(DeviceType deviceType) {
        if (deviceType == null) {
            return ProductType.IPC.getType();
        }
        switch (deviceType) {
            case RING:
                return ProductType.DOORBELL.getType();
            case GARAGE_DOOR_OPENER_WITH_CAMERA:
                return ProductType.VISUAL_GARAGE_DOOR.getType();
            case DV:
                return ProductType.DV.getType();
            case NVR:
            case NVR_SPLIT:
            case NVR_NO_MIX_MULTI_CHANNEL:
            case NVR_NO_MIX_NO_MULTI_CHANNEL:
                return ProductType.NVR.getType();
            case DVR:
            case DVR_SPLIT:
            case DVR_NO_MIX_MULTI_CHANNEL:
            case DVR_NO_MIX_NO_MULTI_CHANNEL:
                return ProductType.DVR.getType();
            default:
                return ProductType.IPC.getType();
        }
    }
}
