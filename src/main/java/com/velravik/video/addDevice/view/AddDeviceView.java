/*
 * View contract for adding a device. It is told of success or failure, who already added the
 * device, whether it is offline or can be added, and whether its id is illegal.
 */
package com.velravik.video.addDevice.view;

import com.velravik.video.base.mvp.IBaseView;

public interface AddDeviceView extends IBaseView {

    void onAddDevSuccess();

    void onAddDevFailed(String msg);

    void onDeviceAddedByOther(String deviceId, String message);

    void onDeviceAddedByMyself();

    void onDeviceOffline(String msg);

    void onDeviceCanAdd(String deviceId);

    void onDeviceIdIllegal(String msg);

    void onDeviceStatusCheckFailed(String msg);
}
