package com.velravik.video.sdk.cloud.storage.entity;

import com.velravik.video.sdk.cloud.storage.constant.ServiceType;

public class FreeService {
    public ServiceType serviceType;

    public ServiceType getServiceType() {
        return serviceType;
    }
}
