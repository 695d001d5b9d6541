/*
 * View callbacks for starting playback of an SD card record or a cloud record, where the cloud
 * case also passes an interval.
 */
package com.velravik.video.device.view;

import com.velravik.player.entity.CloudRecordDevice;
import com.velravik.player.entity.SdRecordDevice;
import com.velravik.video.base.mvp.IBaseView;

public interface ICloudSdPlayView extends IBaseView {
    void handleSDStartVideo(SdRecordDevice handle);

    void handleCloudStartVideo(CloudRecordDevice handle, int interval);
}
