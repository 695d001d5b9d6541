/*
 * Single-method callback interface that hands a DeviceInfoBean to its implementer.
 */
package com.app.owon.home.activity;

import owon.sdk.entity.DeviceInfoBean;

public interface DeviceBindCallback {

    void onBind(DeviceInfoBean deviceInfoBean);
}
