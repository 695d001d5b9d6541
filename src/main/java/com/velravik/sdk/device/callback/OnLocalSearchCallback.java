package com.velravik.sdk.device.callback;

import com.velravik.sdk.device.bean.LocalDevice;

/**
 * Hears each camera the local network search finds.
 */
public interface OnLocalSearchCallback {

    void onDeviceSearched(int i, LocalDevice localDevice);
}
