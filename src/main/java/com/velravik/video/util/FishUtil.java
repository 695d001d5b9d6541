/*
 * Static helpers that decide whether a device counts as a fisheye camera, based on its feature
 * set, and choose fisheye settings from that. getFishDisplayScene uses the external-fisheye check
 * to pick the default for an install orientation stored per account and per device. getCameraType
 * maps a device to one of two renderer camera types.
 */
package com.velravik.video.util;

import com.app.owon.widget.AppManager;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.device.Feature;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.preference.GlobalPrefs;
import com.galvotra.fisheye.render.FisheyeRenderer;

/**
 * Description: 鱼眼相关方法
 */
public class FishUtil {

    /**
     * 根据设备id拿相应的显示configuration
     *
     * @param deviceId 设备id
     * @return 对应的configuration
     */
    public static int getFishDisplayScene(String deviceId) {

        // A stored value always wins. Only the default depends on the device: 1 for a device with
        // the external fisheye feature, and 0 otherwise, including when the cache returns no
        // device for the id.
        int configuration;
        if (isCIRCUMCircle(DeviceCache.getInstance().getDevice(deviceId))) {
            // The key joins the account name, the device id and the suffix with no separator, so
            // account "u" with device "d7" reads "ud7InstallOrientation". Each account therefore
            // keeps its own value per device.
            configuration = GlobalPrefs.getPreferences(AppManager.getInstance())
                    .getInt((UserCache.getCache().getUser().getAccountName() +deviceId+ "InstallOrientation"),
                            1);
        } else {
            configuration = GlobalPrefs.getPreferences(AppManager.getInstance())
                    .getInt((UserCache.getCache().getUser().getAccountName() +deviceId+ "InstallOrientation"),
                            0);
        }

        return configuration;
    }

    /**
     * 鱼眼设备 检测是否在内圆范围内
     */
    public static boolean isInSCRIBCircle(Device device) {
        boolean isInscribCricle;
        // A null device counts as not fisheye instead of failing.
        if (device != null && device.getFeatures().contains(Feature.FISH_EYE)) {
            isInscribCricle = true;
        } else {
            isInscribCricle = false;
        }
        return isInscribCricle;
    }

    /**
     * 鱼眼设备 检测是否在外圆范围内
     */
    public static boolean isCIRCUMCircle(Device device) {
        boolean isCircleExternal;
        // This uses the same null handling as the check above but tests the external fisheye
        // feature, so a device can pass one check and fail the other.
        if (device != null && device.getFeatures().contains(Feature.FISH_EYE_EXTERNAL)) {
            isCircleExternal = true;
        } else {
            isCircleExternal = false;
        }
        return isCircleExternal;
    }

    public static FisheyeRenderer.CameraType getCameraType(Device device) {
        // This relies on DeviceHelper rather than the feature checks above. True gives TYPE_100W
        // and false gives TYPE_130W.
        return DeviceHelper.isFishExternal(device)
                ? FisheyeRenderer.CameraType.TYPE_100W
                : FisheyeRenderer.CameraType.TYPE_130W;
    }
}
