/*
 * Answers yes-or-no questions about a Device from its product types, features, device type, hub
 * and owner fields, and sorts device lists with DeviceComparator. Every check reads fields of the
 * Device it is given. Only isMyDevice also reads the cached user. None of the methods keep state.
 */
package com.velravik.sdk.utils.device;

import android.text.TextUtils;

import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.device.Feature;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Questions about a platform device the lists and screens ask.
 */
public class DeviceHelper {

    /**
     * Whether the logged-in account owns the device.
     */
    public static boolean isMyDevice(Device device) {
        // The account name comes from the cached user. A null account or a null device gives
        // false, and the match ignores case.
        String account = UserCache.getCache().getUser().getAccountName();
        return device != null && account != null && account.equalsIgnoreCase(device.getOwnerAccount());
    }

    public static boolean isVideoDevice(Device device) {
        List<ProductType> types = device.getProductTypes();
        // Any one of these six product types makes it a video device; a null type list gives
        // false.
        return types != null && (types.contains(ProductType.IPC) || types.contains(ProductType.NVR)
                || types.contains(ProductType.DVR) || types.contains(ProductType.DV)
                || types.contains(ProductType.DOORBELL) || types.contains(ProductType.VISUAL_GARAGE_DOOR));
    }

    public static boolean isIpc(Device device) {
        // A null product type list gives false.
        return device.getProductTypes() != null && device.getProductTypes().contains(ProductType.IPC);
    }

    public static boolean isDvrOrNvr(Device device) {
        List<ProductType> types = device.getProductTypes();
        return types != null && (types.contains(ProductType.DVR) || types.contains(ProductType.NVR));
    }

    public static boolean isFishDevice(Device device) {
        return device.getDeviceType() == DeviceType.FISH_EYE_IPC;
    }

    public static boolean isFishExternal(Device device) {
        // A null feature list gives false.
        return device.getFeatures() != null && device.getFeatures().contains(Feature.FISH_EYE_EXTERNAL);
    }

    /**
     * A device that hangs under a hub other than itself.
     */
    public static boolean isSubDevice(Device device) {
        // An empty hub id gives false. A hub id equal to the device's own id, ignoring case, means
        // the device is the hub itself, not a sub-device.
        return !TextUtils.isEmpty(device.getHubDeviceId()) && !device.getHubDeviceId().equalsIgnoreCase(device.getDeviceId());
    }

    /**
     * The owner's alias, or the owner's account when the owner has none.
     */
    public static String getDeviceOwnerAlias(Device device) {
        // An empty or null alias falls back to the owner account.
        return TextUtils.isEmpty(device.getOwnerAlias()) ? device.getOwnerAccount() : device.getOwnerAlias();
    }

    /**
     * Device connections are opened per command and none stays open, so there is nothing to close.
     */
    public static void closeAll() {
    }

    public static void sortVideoDevice(List<Device> devices, Comparator<Device> comparator) {
        if (devices != null) {
            // A null list is left alone. Otherwise the list is sorted in place, and
            // Collections.sort keeps equal devices in their old order.
            Collections.sort(devices, comparator);
        }
    }

    /**
     * Online devices first, then by name.
     */
    public static class DeviceComparator implements Comparator<Device> {
        @Override
        public int compare(Device lhs, Device rhs) {
            boolean lhsOnline = lhs.getOnlineType() == OnlineType.ONLINE;
            boolean rhsOnline = rhs.getOnlineType() == OnlineType.ONLINE;
            if (lhsOnline != rhsOnline) {
                // An online device sorts before an offline one, whatever the names. Any state
                // other than ONLINE counts as offline.
                return lhsOnline ? -1 : 1;
            }
            // String.valueOf turns a null alias into "null", so it sorts as that text. Case is
            // ignored, so "cam" comes before "Door".
            return String.valueOf(lhs.getAlias()).compareToIgnoreCase(String.valueOf(rhs.getAlias()));
        }
    }
}
