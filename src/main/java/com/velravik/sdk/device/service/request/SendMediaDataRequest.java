package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.service.BaseCmdRequest;

/**
 * Media (talk audio) sent straight to a camera; without data it is not sent.
 */
public class SendMediaDataRequest extends BaseCmdRequest {
    private AvData data;

    public AvData getData() {
        return data;
    }

    public void setData(AvData data) {
        this.data = data;
    }

    @Override
    public boolean checkNull() {
        return data == null;
    }
}
