/*
 * Reports, through getters, one device's added state, owner name, online type and existence state,
 * tied to its device id. The fields are public, start null and have no setters, so values come
 * from direct writes to the fields.
 */
package com.velravik.sdk.platform.entity.deviceinfo;

import com.velravik.sdk.platform.constant.device.OnlineType;

import com.velravik.sdk.platform.constant.deviceinfo.ExistedState;

import com.velravik.sdk.platform.constant.deviceinfo.AddedState;

public class DeviceAddedOnlineInfoV4 {
    public String deviceId;
    public AddedState addedState;
    public String ownerName;
    public OnlineType onlineType;
    public ExistedState existedState;

    public String getDeviceId() {
        return deviceId;
    }

    public AddedState getAddedState() {
        return addedState;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public OnlineType getOnlineType() {
        return onlineType;
    }

    public ExistedState getExistedState() {
        return existedState;
    }
}
