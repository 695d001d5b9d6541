/*
 * Callbacks the hub screen gets from its presenter: the sub-device list, whether starting or
 * stopping pairing worked, and each pairing state as it changes.
 */
package com.velravik.video.hub.view;

import com.velravik.video.sdk.platform.device.hub.constant.MakePairState;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.base.mvp.IBaseView;

import java.util.List;

public interface IHubDeviceView extends IBaseView {

    /**
     * Outcome of a request to start or stop adding sub-devices.
     */
    enum Result {
        SUCCESS,
        FAILED
    }

    void onLoadSubDeviceList(List<Device> devices);

    void onStartAddSubDevice(Result result);

    void onStopAddSubDevice(Result result);

    void onMakePairState(MakePairState state);
}
