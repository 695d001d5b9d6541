package com.velravik.sdk.device.upgrade;

import com.velravik.sdk.device.constant.UpgradeType;

import rx.Observable;

/**
 * Returns the Upgrade instance asynchronously, and start must be called on it afterwards.
 */
public interface UpgradeManger {
    /**
     * 创建固件升级实例
     *
     * @param deviceId    设备ID
     * @param upgradeFile 固件文件
     * @param type        参数请看{@link UpgradeType}说明
     * @param extraInfo   附加信息
     * @return 升级实例
     */
    Observable<Upgrade> create(final String deviceId, final String upgradeFile, UpgradeType type, final String extraInfo);
}
