/*
 * Model contract for Wi-Fi details read from the phone or from a per-device cache, and for the
 * current SSID.
 */
package com.velravik.video.addDevice.model;

import com.velravik.video.addDevice.entity.WifiInfoEntity;
import com.velravik.video.base.mvp.IBaseModel;

import rx.Observable;

public interface IWifiInfoModel extends IBaseModel {

    Observable<WifiInfoEntity> obtainWifiInfoFromPhone();
    Observable<WifiInfoEntity> obtainWifiInfoFromCache(String deviceId);
    Observable<String> obtainCurrentSsid();
}
