/*
 * Handles messages for VideoFragment, reading and changing that fragment's fields: what 0
 * refreshes thumbnails, 1 saves a captured frame under the login user's folder, and 0x9c41 flips
 * the recording indicator.
 */
package com.app.owon.devicelist;

import android.os.Environment;
import android.os.Message;
import android.view.View;

import java.io.File;

import com.app.owon.wholeallyVideo.device.DeviceHelper2;

class VideoMessageHandler extends VideoFragment.RefreshHandler {
    final VideoFragment fragment;

    VideoMessageHandler(VideoFragment videofragment) {
        // Qualified superclass call, needed because RefreshHandler is an inner class of
        // VideoFragment.
        videofragment.super();
        fragment = videofragment;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        String thumbnailPath;
        switch (message.what) {
            case 0:
                fragment.refreshThumbnails();
				break;
			case 1:
				// Example: user u at index 3 gives <external
				// storage>/example.homeapp.www/u/danalethumbnail/3.png.
				thumbnailPath = Environment.getExternalStorageDirectory() + File.separator + "example.homeapp.www"+ File.separator +  VideoFragment.settingsStore.getLoginUser() + File.separator + "danalethumbnail" + File.separator + fragment.currentIndex + ".png";
				if (null != fragment.videoPresenter) {
					DeviceHelper2.loadBitmap(thumbnailPath);
					fragment.videoPresenter.capture(thumbnailPath);
				}

                break;
            case 0x9c41:
				// toggle the recording indicator
				if (fragment.recordingFlag) {
					fragment.recordingFlag = false;
					fragment.recordText.setVisibility(View.VISIBLE);
				} else {
					fragment.recordingFlag = true;
					fragment.recordText.setVisibility(View.GONE);
				}
				break;
		}
    }
}
