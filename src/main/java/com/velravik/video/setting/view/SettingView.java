/*
 * Callbacks of the settings screen: loading start and end, the outcome of a deletion, the device's
 * id, alias, type, producer and owner, and its firmware version and upgrade details.
 */
package com.velravik.video.setting.view;

import com.velravik.firmupgrade.entity.DevFirmwaveInfo;

public interface SettingView {
    void onLoading();

    void onLoadFinish();

    void onDeviceDeleted();

    void onDeviceDeletedFail();

    void onGetDeviceId(String deviceId, String alias);

    void onGetProductType(String productType);

    void onGetProducer(String producer);

    void onGetOwner(String owner);

    void onGetDeviceFirmwaveVersion(String deviceId, String version, boolean needUpgrade);

    void onGetUpdateFirmwaveInfo(String version, String url, String log);

    void onFirmwaveInfo(DevFirmwaveInfo currentVersionInfo, DevFirmwaveInfo latestVersionInfo);
}
