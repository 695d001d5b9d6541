/*
 * Model contract that starts and stops sending Wi-Fi details for smart configuration.
 */
package com.velravik.video.addDevice.model;

import com.velravik.video.addDevice.entity.WifiInfoEntity;
import com.velravik.video.base.mvp.IBaseModel;

public interface ISmartAddModel extends IBaseModel {

    void startSmartAdd(WifiInfoEntity entity);

    void stopSmartAdd();
}
