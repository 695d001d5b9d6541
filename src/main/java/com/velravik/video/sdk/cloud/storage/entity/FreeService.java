/*
 * Holds one service type, from the platform's cloud constants, with a getter.
 */
package com.velravik.video.sdk.cloud.storage.entity;

import com.velravik.sdk.platform.constant.cloud.ServiceType;

public class FreeService {
    public ServiceType serviceType;

    public ServiceType getServiceType() {
        return serviceType;
    }
}
