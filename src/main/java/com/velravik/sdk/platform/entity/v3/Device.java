/*
 * Gson fills likename here from the likename field that DbDevice stores, when
 * DeviceDao.findDeviceById reads an entry; other stored fields are ignored.
 */
package com.velravik.sdk.platform.entity.v3;

public class Device {
    String likename;

    public String getLikename() {
        return likename;
    }
}
