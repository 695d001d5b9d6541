/*
 * View callback that the presenter invokes after a send-data command succeeds.
 */
package com.velravik.video.device.nasdevice.view;

public interface ISendDatatView {
    void onSendData();
}
