/*
 * Carries a single service state for cloud statistics, read back through its getter.
 */
package com.velravik.video.sdk.cloud.storage.entity;

import com.velravik.video.sdk.cloud.storage.constant.ServiceState;

public class StatisticalCloudInfo {
    public ServiceState serviceState;

    public ServiceState getServiceState() {
        return serviceState;
    }
}
