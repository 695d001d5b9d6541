/*
 * Plain holder of one cloud service the user has: the bucket, a photo URL, a cloud URL, the site
 * path and the service type, each with a getter and no setter.
 */
package com.velravik.video.sdk.cloud.storage.entity;

import com.velravik.sdk.platform.constant.cloud.ServiceType;

public class UserCloudInfo {
    public String cloudBucket;
    public String photoUrl;
    public String cloudUrl;
    public String sitePath;
    public ServiceType serviceType;

    public String getCloudBucket() {
        return cloudBucket;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getCloudUrl() {
        return cloudUrl;
    }

    public String getSitePath() {
        return sitePath;
    }

    public ServiceType getServiceType() {
        return serviceType;
    }
}
