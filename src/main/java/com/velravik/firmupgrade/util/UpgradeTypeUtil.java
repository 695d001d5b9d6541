/*
 * Picks a numeric upgrade type for a device by looking it up in the device cache and checking its
 * product types and features.
 */
package com.velravik.firmupgrade.util;

import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.Feature;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceHelper;

public class UpgradeTypeUtil {

	/**
	 * 获取升级类型
	 *
	 * @return 支持PT2DEV的非HUB视频设备为2,其他非HUB视频设备为3,其余为1
	 */
	public static int getUpgradeType(String deviceId) {
        // A device id that is not in the cache falls through to type 1.
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if(null != device) {
            if(DeviceHelper.isVideoDevice(device) && !device.getProductTypes().contains(ProductType.HUB)) {
                // A null feature list is treated like one without the feature, so the device gets
                // type 3.
                if(null != device.getFeatures() && device.getFeatures().contains(Feature.UPGRADE_VIDEO_PT2DEV)) {
                    return 2;
                }else {
                    return 3;
                }
            }
            return 1;
        }
        return 1;

	}

	/**
	 * Always answers false, whatever the device id.
	 */
	public static boolean isAtmoUpgrade(String deviceId) {
		return false;
	}
}
