package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

/**
 * The picture quality of a channel, 0 (lowest) to 100 (highest).
 */
public class GetVideoQualityResponse extends BaseCmdResponse {
    int video_quality;

    public int getVideo_quality() {
        return video_quality;
    }

    public void setVideo_quality(int video_quality) {
        this.video_quality = video_quality;
    }
}
