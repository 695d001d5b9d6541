/*
 * Presenter contract for sending a byte payload to a device identified by uuid.
 */
package com.velravik.video.device.nasdevice.presenter;

public interface ISendDataPresenter {
    void sendDanaData(String uuid, byte[] da);
}
