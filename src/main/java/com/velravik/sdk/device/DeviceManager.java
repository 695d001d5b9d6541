package com.velravik.sdk.device;

import com.velravik.sdk.device.upgrade.OnProgressListener;
import com.velravik.sdk.device.upgrade.OnUpgradeFailedListener;
import com.velravik.sdk.device.upgrade.Upgrade;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The device library's firmware upgrade of a connected device: the native calls drive the upgrade
 * (each returns the device's code, 0 is success) and report back to the registered listeners.
 */
public class DeviceManager {
    private final CopyOnWriteArrayList<OnProgressListener> progressListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<OnUpgradeFailedListener> failedListeners = new CopyOnWriteArrayList<>();

    public void registerUpgradeProgressListener(OnProgressListener listener) {
        progressListeners.add(listener);
    }

    public void registerUpgradeFailedListener(OnUpgradeFailedListener listener) {
        failedListeners.add(listener);
    }

    /**
     * Called by the device library as the upgrade goes on.
     */
    void onUpgradeProgress(String deviceId, int progress) {
        for (OnProgressListener listener : progressListeners) {
            listener.onProgress(deviceId, progress);
        }
    }

    void onUpgradeFailed(String deviceId, int errorCode) {
        for (OnUpgradeFailedListener listener : failedListeners) {
            listener.onUpgradeFailed(deviceId, errorCode);
        }
    }

    public native int native_startUpgrade(long handle);

    public native int native_pauseUpgrade(long handle);

    public native int native_restoreUpgrade(long handle);

    public native int native_cancelUpgrade(long handle);

    public native int native_confirmUpgrade(long handle, Upgrade upgrade);

    public native int native_destroyUpgrade(long handle);
}
